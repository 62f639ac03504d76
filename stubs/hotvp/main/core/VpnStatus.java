// A small working replacement for the VPN engine's status hub, written from the app's calls. It keeps the
// last state and byte counts and passes them to the listeners (from whichever thread reports).
package hotvp.main.core;

import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus
{
    public interface StateListener
    {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent Intent);

        void setConnectedVPN(String uuid);
    }

    public interface ByteCountListener
    {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    private static final CopyOnWriteArrayList<StateListener> m_stateListeners = new CopyOnWriteArrayList<StateListener>();
    private static final CopyOnWriteArrayList<ByteCountListener> m_byteListeners = new CopyOnWriteArrayList<ByteCountListener>();

    private static String m_state = "NOPROCESS";
    private static String m_msg = "";
    private static ConnectionStatus m_level = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static long m_in = 0;
    private static long m_out = 0;

    /**
     * A listener added later hears the current state at once.
     */
    public static synchronized void addStateListener(StateListener sListener)
    {
        if(m_stateListeners.addIfAbsent(sListener))
        {
            sListener.updateState(m_state, m_msg, 0, m_level, null);
        }
    }

    public static void removeStateListener(StateListener sListener)
    {
        m_stateListeners.remove(sListener);
    }

    public static void addByteCountListener(ByteCountListener sListener)
    {
        m_byteListeners.addIfAbsent(sListener);
    }

    public static void removeByteCountListener(ByteCountListener sListener)
    {
        m_byteListeners.remove(sListener);
    }

    public static synchronized void updateStateString(String state, String msg, int resid, ConnectionStatus level)
    {
        m_state = state;
        m_msg = msg;
        m_level = level;
        if(level == ConnectionStatus.LEVEL_START)
        {
            // a new session counts its bytes from zero
            m_in = 0;
            m_out = 0;
        }
        for(StateListener sListener : m_stateListeners)
        {
            sListener.updateState(state, msg, resid, level, null);
        }
    }

    public static void setConnectedVPN(String uuid)
    {
        for(StateListener sListener : m_stateListeners)
        {
            sListener.setConnectedVPN(uuid);
        }
    }

    /**
     * Takes the totals; the listeners also get the change since the last count.
     */
    public static synchronized void updateByteCount(long in, long out)
    {
        long sDiffIn = in - m_in;
        long sDiffOut = out - m_out;
        m_in = in;
        m_out = out;
        for(ByteCountListener sListener : m_byteListeners)
        {
            sListener.updateByteCount(in, out, sDiffIn, sDiffOut);
        }
    }
}
