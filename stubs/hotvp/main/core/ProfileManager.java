// A small working replacement for the VPN engine's profile store, written from the app's calls. The list
// of profile UUIDs is kept in shared preferences, each profile in the file UUID.vp; a stored profile that
// cannot be read is left out.
package hotvp.main.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class ProfileManager
{
    private static final String PREFS = "VPNList";
    private static final String LIST_KEY = "vpnlist";
    private static final String CONNECTED_KEY = "lastConnectedProfile";

    private static ProfileManager m_instance = null;

    private LinkedHashMap<String, VpnProfile> m_profiles = new LinkedHashMap<String, VpnProfile>();

    public static synchronized ProfileManager getInstance(Context context)
    {
        if(m_instance == null)
        {
            m_instance = new ProfileManager();
            for(String sUuid : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(LIST_KEY, new HashSet<String>()))
            {
                try(ObjectInputStream sIn = new ObjectInputStream(context.openFileInput(sUuid + ".vp")))
                {
                    m_instance.addProfile((VpnProfile)sIn.readObject());
                }
                catch(Exception ex)
                {
                }
            }
        }
        return m_instance;
    }

    /** the lookup by UUID for LaunchVPN and the service; null when there is none */
    public static VpnProfile get(Context context, String uuid)
    {
        return getInstance(context).m_profiles.get(uuid);
    }

    public synchronized void addProfile(VpnProfile profile)
    {
        m_profiles.put(profile.getUUID().toString(), profile);
    }

    public synchronized void saveProfileList(Context context)
    {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putStringSet(LIST_KEY, new HashSet<String>(m_profiles.keySet())).commit();
    }

    public void saveProfile(Context context, VpnProfile profile)
    {
        try(ObjectOutputStream sOut = new ObjectOutputStream(context.openFileOutput(profile.getUUID().toString() + ".vp", Context.MODE_PRIVATE)))
        {
            sOut.writeObject(profile);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The profile added last with that name, or null.
     */
    public synchronized VpnProfile getProfileByName(String name)
    {
        VpnProfile sFound = null;
        for(VpnProfile sProfile : m_profiles.values())
        {
            if(name.equals(sProfile.mName))
            {
                sFound = sProfile;
            }
        }
        return sFound;
    }

    /**
     * Drops the profile and its stored copy.
     */
    public synchronized void removeProfile(Context context, VpnProfile profile)
    {
        String sUuid = profile.getUUID().toString();
        m_profiles.remove(sUuid);
        context.deleteFile(sUuid + ".vp");
        saveProfileList(context);
    }

    /** set by the service when a profile connects */
    static void setConnectedVpnProfile(Context context, VpnProfile profile)
    {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(CONNECTED_KEY, profile.getUUID().toString()).commit();
    }

    public static void setConntectedVpnProfileDisconnected(Context context)
    {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(CONNECTED_KEY).commit();
    }
}
