// A small working replacement for the VPN engine's profile, written from the app's calls: what
// ConfigParser fills and OpenVPNService reads. Stored by ProfileManager as a serialized file.
package hotvp.main.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

public class VpnProfile implements Serializable
{
    public String mName;
    public String mServerName;
    public int mServerPort;
    public boolean mUseUdp;
    /** inline blocks of the config, by tag (ca, cert, key...) */
    public HashMap<String, String> mInline = new HashMap<String, String>();
    /** package names; left out of the tunnel when mAllowedAppsVpnAreDisallowed */
    public HashSet<String> mAllowedAppsVpn = new HashSet<String>();
    public boolean mAllowedAppsVpnAreDisallowed = false;
    private UUID mUuid = UUID.randomUUID();

    public UUID getUUID()
    {
        return mUuid;
    }
}
