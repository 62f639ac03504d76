// A small working replacement for the VPN engine's connection levels, written from the app's calls.
package hotvp.main.core;

public enum ConnectionStatus
{
    LEVEL_START,
    LEVEL_WAITING_FOR_USER_INPUT,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED
}
