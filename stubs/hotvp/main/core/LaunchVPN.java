// A small working replacement for the VPN engine's launch screen, written from the app's calls. It finds
// the profile named by EXTRA_KEY, asks for the VPN permission when the system wants it, starts
// OpenVPNService for the profile once granted, and finishes.
package hotvp.main.core;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

public class LaunchVPN extends Activity
{
    public static final String EXTRA_KEY = "hotvp.main.core.shortcutProfileUUID";
    private static final int START_VPN_PROFILE = 70;

    private VpnProfile m_profile;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        m_profile = ProfileManager.get(this, getIntent().getStringExtra(EXTRA_KEY));

        Intent sIntent = VpnService.prepare(this);
        if(sIntent != null)
        {
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", 0, ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            startActivityForResult(sIntent, START_VPN_PROFILE);
        }
        else
        {
            onActivityResult(START_VPN_PROFILE, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK)
        {
            Intent sIntent = new Intent(this, OpenVPNService.class);
            sIntent.putExtra(EXTRA_KEY, m_profile.getUUID().toString());
            startService(sIntent);
        }
        else
        {
            VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        }
        finish();
    }
}
