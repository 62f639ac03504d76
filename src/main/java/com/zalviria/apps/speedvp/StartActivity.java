/*
 * Drives the app's main screen, which starts and stops a VPN tunnel, shows its connection state,
 * and offers a side menu, a node picker and a star-rating overlay. A Base64 config template is
 * decoded once into m_cDa and filled with a server address and port; start_vpn then turns it into
 * a saved profile and opens LaunchVPN with that profile's UUID. The activity binds to
 * OpenVPNService and listens to VpnStatus only between onResume and onPause. Status callbacks are
 * mapped to three states (0 disconnected, 1 connecting, 2 connected) that redraw the big button.
 * m_isClickStart links a user's start to the later connected state, which opens ConedActivity.
 */
package com.zalviria.apps.speedvp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrotra.ad.lib.fsmg;
import com.talrotra.ad.lib.ismg;
import com.talrotra.ad.lib.mainlib;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

import hotvp.main.core.ConfigParser;
import hotvp.main.core.ConnectionStatus;
import hotvp.main.core.IOpenVPNServiceInternal;
import hotvp.main.core.LaunchVPN;
import hotvp.main.core.OpenVPNService;
import hotvp.main.core.ProfileManager;
import hotvp.main.core.VpnProfile;
import hotvp.main.core.VpnStatus;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * VpnStatus calls updateState on this listener while it is registered, and changeState turns those
 * calls into screen updates.
 */
public class StartActivity extends AppCompatActivity implements VpnStatus.StateListener{

    /**
     * Stays empty until the first onCreate decodes m_stateStr into it. Because it is static, later
     * instances of this activity reuse the decoded text without decoding again.
     */
    public static String m_cDa="";

    /**
     * Decoded by DecodeBASE64 with Base64.DEFAULT, which accepts the embedded newlines. start_vpn
     * passes the decoded text to String.format with the address and then the port, so any format
     * specifiers in it are filled in that order.
     */
    private static String m_stateStr="Y2xpZW50CnByb3RvIHVkcApleHBsaWNpdC1leGl0LW5vdGlmeQpyZW1vdGUgJXMgJXMKZGV2IHR1\n" +
            "bgpyZXNvbHYtcmV0cnkgaW5maW5pdGUKbm9iaW5kCnBlcnNpc3Qta2V5CnBlcnNpc3QtdHVuCnJl\n" +
            "bW90ZS1jZXJ0LXRscyBzZXJ2ZXIKdmVyaWZ5LXg1MDktbmFtZSBzZXJ2ZXJfZ1ZEcDdxNnhFQklP\n" +
            "ZU5mUyBuYW1lCmF1dGggU0hBMjU2CmF1dGgtbm9jYWNoZQpjaXBoZXIgQUVTLTEyOC1HQ00KdGxz\n" +
            "LWNsaWVudAp0bHMtdmVyc2lvbi1taW4gMS4yCnRscy1jaXBoZXIgVExTLUVDREhFLUVDRFNBLVdJ\n" +
            "VEgtQUVTLTEyOC1HQ00tU0hBMjU2Cmlnbm9yZS11bmtub3duLW9wdGlvbiBibG9jay1vdXRzaWRl\n" +
            "LWRucwpzZXRlbnYgb3B0IGJsb2NrLW91dHNpZGUtZG5zICMgUHJldmVudCBXaW5kb3dzIDEwIERO\n" +
            "UyBsZWFrCnZlcmIgMwpjb21wcmVzcyBsejQtdjIKPGNhPgotLS0tLUJFR0lOIENFUlRJRklDQVRF\n" +
            "LS0tLS0KTUlJQndUQ0NBV2VnQXdJQkFnSUpBTElwNXYrdnRpQVZNQW9HQ0NxR1NNNDlCQU1DTUI0\n" +
            "eEhEQWFCZ05WQkFNTQpFMk51WDB4RlF6TndVa2huZVRWU2RuWnRibTR3SGhjTk1qRXdNekUxTURn\n" +
            "ME5ESTVXaGNOTXpFd016RXpNRGcwCk5ESTVXakFlTVJ3d0dnWURWUVFEREJOamJsOU1SVU16Y0ZK\n" +
            "SVozazFVbloyYlc1dU1Ga3dFd1lIS29aSXpqMEMKQVFZSUtvWkl6ajBEQVFjRFFnQUVqTU8xMGVv\n" +
            "cFpxT3NDOU1SdHNvbmhrSWI0RS9kVGdxcEIwaGtMd3RsVVlrLwpWRkNSS0RGMHczLzlIRlMwRFZu\n" +
            "cEIyRFhXdFhsa09FbGxLdDE3SW9wQXFPQmpUQ0JpakFkQmdOVkhRNEVGZ1FVCkwydW51dlRwSnln\n" +
            "bFZpYzVIUi9UT1NZL2o0VXdUZ1lEVlIwakJFY3dSWUFVTDJ1bnV2VHBKeWdsVmljNUhSL1QKT1NZ\n" +
            "L2o0V2hJcVFnTUI0eEhEQWFCZ05WQkFNTUUyTnVYMHhGUXpOd1VraG5lVFZTZG5adGJtNkNDUUN5\n" +
            "S2ViLwpyN1lnRlRBTUJnTlZIUk1FQlRBREFRSC9NQXNHQTFVZER3UUVBd0lCQmpBS0JnZ3Foa2pP\n" +
            "UFFRREFnTklBREJGCkFpQXorcFF6R1RnNE83cFplSWZHc3FZVTl3SzJkMDRGWVJpL3BVcVAwb2lR\n" +
            "NHdJaEFMNUk0VWMyMWpXcW96Mm4KL3B5cnNXTmYyb2NyZGVkaDJtTHp2MExnbzZ2YQotLS0tLUVO\n" +
            "RCBDRVJUSUZJQ0FURS0tLS0tCjwvY2E+CjxjZXJ0PgotLS0tLUJFR0lOIENFUlRJRklDQVRFLS0t\n" +
            "LS0KTUlJQnlUQ0NBVytnQXdJQkFnSVFhOUdxNVFVODJqdUlJV1VzN0o2aE1EQUtCZ2dxaGtqT1BR\n" +
            "UURBakFlTVJ3dwpHZ1lEVlFRRERCTmpibDlNUlVNemNGSklaM2sxVW5aMmJXNXVNQjRYRFRJeE1E\n" +
            "TXhOVEE0TkRVeE5Wb1hEVEl6Ck1EWXhPREE0TkRVeE5Wb3dEVEVMTUFrR0ExVUVBd3dDZG5Bd1dU\n" +
            "QVRCZ2NxaGtqT1BRSUJCZ2dxaGtqT1BRTUIKQndOQ0FBUlBrbS9RM1c2OEREWjdMWUJnS1NNL3Bi\n" +
            "amtjRDBOMFA0NEs0NldRUTEzVis5S2tFUVR5MWUvbDdXVQp1S2VHV0lKaC95TmY2dmhwV0VHamZX\n" +
            "Z3YvQXRFbzRHZk1JR2NNQWtHQTFVZEV3UUNNQUF3SFFZRFZSME9CQllFCkZCVyt3Vzk2RThwTkZE\n" +
            "R3NIeTZaTUFKOFI2Z1pNRTRHQTFVZEl3UkhNRVdBRkM5cnA3cjA2U2NvSlZZbk9SMGYKMHprbVA0\n" +
            "K0ZvU0trSURBZU1Sd3dHZ1lEVlFRRERCTmpibDlNUlVNemNGSklaM2sxVW5aMmJXNXVnZ2tBc2lu\n" +
            "bQovNisySUJVd0V3WURWUjBsQkF3d0NnWUlLd1lCQlFVSEF3SXdDd1lEVlIwUEJBUURBZ2VBTUFv\n" +
            "R0NDcUdTTTQ5CkJBTUNBMGdBTUVVQ0lEekMxSlIzdWZYWExlTFdHY1YzUEJXWlliWWxYaE5aVEdH\n" +
            "SytJVm54am1aQWlFQS9TYjAKeHB3OEdQVERiaDJrR2MyQ3hHblJ4NUJpekhqQllpWUJYQzBFVWow\n" +
            "PQotLS0tLUVORCBDRVJUSUZJQ0FURS0tLS0tCjwvY2VydD4KPGtleT4KLS0tLS1CRUdJTiBQUklW\n" +
            "QVRFIEtFWS0tLS0tCk1JR0hBZ0VBTUJNR0J5cUdTTTQ5QWdFR0NDcUdTTTQ5QXdFSEJHMHdhd0lC\n" +
            "QVFRZ1R0K3VFVEF4YkZEcm55dGMKekQzdjlVRXdWNm0yWGo1OUJBbHRTM1VnUVQ2aFJBTkNBQVJQ\n" +
            "a20vUTNXNjhERFo3TFlCZ0tTTS9wYmprY0QwTgowUDQ0SzQ2V1FRMTNWKzlLa0VRVHkxZS9sN1dV\n" +
            "dUtlR1dJSmgveU5mNnZocFdFR2pmV2d2L0F0RQotLS0tLUVORCBQUklWQVRFIEtFWS0tLS0tCjwv\n" +
            "a2V5Pgo8dGxzLWNyeXB0PgojCiMgMjA0OCBiaXQgT3BlblZQTiBzdGF0aWMga2V5CiMKLS0tLS1C\n" +
            "RUdJTiBPcGVuVlBOIFN0YXRpYyBrZXkgVjEtLS0tLQpiNDA5NmE4MzBjMWExMmUzYTYxY2VmZWVk\n" +
            "NWM5NWQ0ZAo3Y2QyNzM0NDBkNmYyOTIxOWI0YmU4MmNkNjJmNWQ2MgoyZTBmOGQwNGIyMGUxYjNk\n" +
            "OWMwMmFiNTU3ZDg3YzFmZAo4ZjI3NDAyM2RjYjRmZDM5MGY0NTM4MDlkNTRkZTMyYwo3YjJhY2Ji\n" +
            "OTkyNWI4NmI2ZTgxYzkxYWMxNzZjNTJhYwpiMjIyNTEzYjdiNWY0MWQzYjViNzU4ZjA4NTA3NDZl\n" +
            "YQo5ZjYxMzkxZDAyZGQ2ZjUyODQ4NjFhOGJhOTc2NWE4NwphNjI5NzJiODA3ZmE1NjkwOTJhZjE0\n" +
            "Yzc3M2UyNTYxMgozOTY2NzA1ZjE2ZjY2ZDQyMWEzODNmNjYzZWJhZjc1Ywo0NTYyMWNkMjE3ZTVj\n" +
            "M2JmNWFlYTM1OTc4YmMyODQwNApmYzk4Nzk3N2MyMTJlZDIxMjVjNzk0NGM3MjM1NDViMwo1NTY3\n" +
            "ZTEwMmE4YWE3YmEyOWZkYmIxOWVkNmRkM2QzNgpjYjhkYTJhYjc5NTIyNjgyNzgyYTE5OWIzNWIx\n" +
            "NDBjYwozYzkzNTZjNGE1YTliMGMxMGY4ZWUzZWVmNjIxYzRkMQo2ZDY1M2EwMTEzNjdjY2IyZWJh\n" +
            "MjIwY2U3MzBkMzc4Mgo5MmU4Nzc5YzUzNjFkOGRjNDlkNTdlY2Y5ZGY2NmRlYQotLS0tLUVORCBP\n" +
            "cGVuVlBOIFN0YXRpYyBrZXkgVjEtLS0tLQo8L3Rscy1jcnlwdD4K\n";

    /**
     * Address pool for getIp, which picks one entry at random on each start. setNetList can
     * replace it but never with an empty array, so getIp always has at least one entry to index.
     */
    private static String[] m_ips={"203.0.113.32"};
    /**
     * getIp returns this single address instead of a pool entry whenever mainlib.m_isOrg is true.
     */
    private static String m_iporg="203.0.113.78";
    /**
     * Second argument to String.format in start_vpn, after the address.
     */
    private static String m_port="28864";



    /**
     * Country code that onResume turns into the node flag and label through getCtyImg and
     * getCtyName. Because it is static, its value lasts across instances of this activity.
     */
    public static String m_cty="us";



    /**
     * True only between a start from the big button and the next connected state; changeState
     * clears it when it opens ConedActivity.
     */
    private boolean m_isClickStart=false;
    /**
     * Star count picked in the rating overlay; 0 means none picked yet, which clickSure treats
     * like a low rating.
     */
    private int m_rateVal=0;

   /**
    * Empty arrays are ignored, so the pool never becomes empty. The clone stops later writes to
    * the caller's array from changing the pool; a null argument throws at the length check.
    */
   public static void setNetList(String[] ips)
    {
        if(ips.length>0) {
            m_ips = ips.clone();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each click handler below catches Throwable, so a failing action does nothing instead of
        // crashing the screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Decodes only while m_cDa is still empty, so the static text is decoded once per process.
        if(m_cDa.length()<=0) {
            m_cDa = DecodeBASE64(m_stateStr);
        }

        findViewById(R.id.main_sysbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    showMenu();
                }catch(Throwable e){}
            }
        });

        // The layout's own visibility holds when m_isOrg is true; this only forces the picture
        // button to be shown in the other case.
        if(!mainlib.m_isOrg)
        {
            findViewById(R.id.main_picbtn).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.main_picbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent3 = new Intent(StartActivity.this, WllpicActivity.class);
                    startActivity(intent3);
                }catch(Throwable e){}
            }
        });

        // Each menu entry opens its screen first and then closes the drawer; if startActivity
        // throws, the catch skips hideMenu and the drawer stays open.
        findViewById(R.id.menu_t1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent3 = new Intent(StartActivity.this, RateActivity.class);
                    startActivity(intent3);
                    hideMenu();
                }catch(Throwable e){}
            }
        });

        findViewById(R.id.menu_t2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent2 = new Intent(StartActivity.this, SelectActivity.class);
                    startActivity(intent2);
                    hideMenu();
                }catch(Throwable e){}
            }
        });

        findViewById(R.id.menu_t3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent = new Intent(StartActivity.this, AboutActivity.class);
                    startActivity(intent);
                    hideMenu();
                }catch(Throwable e){}
            }
        });
        // Entries t4 and t5 both open the store page through toPri, and neither closes the drawer.
        findViewById(R.id.menu_t4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    toPri();
                }catch(Throwable e){}
            }
        });


        findViewById(R.id.menu_t5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    toPri();
                }catch(Throwable e){}
            }
        });
        // The listeners above use m_menu only when clicked, which happens after onCreate has
        // returned, so it is set by then.
        m_menu=findViewById(R.id.drawerlayout);

        // Opens the node list. onResume runs again when the user comes back, so a changed m_cty
        // shows up then.
        findViewById(R.id.m_nodebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent = new Intent(StartActivity.this, NodeActivity.class);
                    startActivity(intent);
                }catch(Throwable e){}
            }
        });

        // Any state other than 0 (connecting or connected) makes this button stop the tunnel.
        // m_isClickStart is set only on a start from here, so only those starts open ConedActivity
        // once connected.
        findViewById(R.id.m_connted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(m_stateVal==0) {
                        fsmg.RecodeAppLogStr("homestarvp");
                        start_vpn(m_cDa);
                        m_isClickStart=true;
                    }else if(m_stateVal!=0){
                        fsmg.RecodeAppLogStr("homestopvp");
                        stop_vpn();
                    }
                }catch(Throwable e){}
            }
        });
        // Each star passes its position, 1 to 5, to clickStar.
        findViewById(R.id.mrate_star_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    clickStar(1);
                }catch(Throwable e){}
            }
        });
        findViewById(R.id.mrate_star_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    clickStar(2);
                }catch(Throwable e){}
            }
        });
        findViewById(R.id.mrate_star_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    clickStar(3);
                }catch(Throwable e){}
            }
        });
        findViewById(R.id.mrate_star_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    clickStar(4);
                }catch(Throwable e){}
            }
        });
        findViewById(R.id.mrate_star_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    clickStar(5);
                }catch(Throwable e){}
            }
        });
        findViewById(R.id.mrate__sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    clickSure();
                }catch(Throwable e){}
            }
        });
        // The empty listener makes the overlay background consume taps, so they do not reach the
        // views beneath it while the rating prompt is shown.
        findViewById(R.id.mrate_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Closing hides the overlay without acting on the chosen rating.
        findViewById(R.id.mrate_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    findViewById(R.id.mrate_bg).setVisibility(View.GONE);
                }catch(Throwable e){}
            }
        });

        // Hands this activity to the ismg singleton once per creation.
        ismg.getInstance().setActivity(this);
    }

    /**
     * Returns -1 when the key is absent. onResume shows the rating overlay only when the stored
     * value is exactly 0, so the default never triggers it.
     */
    public int getSueVal() {
        SharedPreferences preferences = getSharedPreferences("app_my_data", Context.MODE_PRIVATE);
        return preferences.getInt("SueVal", -1);
    }

    /**
     * commit writes synchronously, and its boolean result is ignored.
     */
    public void setSueVal(int val) {
        SharedPreferences preferences = getSharedPreferences("app_my_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("SueVal", val);
        editor.commit();
    }
    /**
     * Fills star 1 up to star val with the star1 drawable and the rest with star0. For example,
     * val 3 fills stars 1 to 3 and empties 4 and 5. A value outside 1 to 5 still updates m_rateVal
     * but changes no image.
     */
    private void clickStar(int val)
    {
        // Tapping the star that is already chosen skips reloading five drawables.
        if(val==m_rateVal)return;
        m_rateVal=val;
        if(val==1){
            ((ImageView) findViewById(R.id.mrate_star_1)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView) findViewById(R.id.mrate_star_2)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
            ((ImageView) findViewById(R.id.mrate_star_3)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
            ((ImageView) findViewById(R.id.mrate_star_4)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
            ((ImageView) findViewById(R.id.mrate_star_5)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
        }else if(val==2){
            ((ImageView) findViewById(R.id.mrate_star_1)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView) findViewById(R.id.mrate_star_2)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView) findViewById(R.id.mrate_star_3)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
            ((ImageView) findViewById(R.id.mrate_star_4)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
            ((ImageView) findViewById(R.id.mrate_star_5)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
        }else if(val==3){
            ((ImageView) findViewById(R.id.mrate_star_1)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView) findViewById(R.id.mrate_star_2)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView) findViewById(R.id.mrate_star_3)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView) findViewById(R.id.mrate_star_4)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
            ((ImageView) findViewById(R.id.mrate_star_5)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
        }else if(val==4){
            ((ImageView) findViewById(R.id.mrate_star_1)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView) findViewById(R.id.mrate_star_2)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView) findViewById(R.id.mrate_star_3)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView) findViewById(R.id.mrate_star_4)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView) findViewById(R.id.mrate_star_5)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
        }else if(val==5){
            ((ImageView) findViewById(R.id.mrate_star_1)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView) findViewById(R.id.mrate_star_2)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView) findViewById(R.id.mrate_star_3)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView) findViewById(R.id.mrate_star_4)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView) findViewById(R.id.mrate_star_5)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
        }
    }

    /**
     * A rating of 4 or 5 opens the store listing before hiding the overlay. Ratings 1 to 3, or no
     * star (m_rateVal 0), only hide it. For example, three stars just closes the prompt.
     */
    private void clickSure()
    {
        if(m_rateVal>=4){
            try {
                // Builds a market: URI for this app's own package name.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty("com.android.vending")) {
                    intent.setPackage("com.android.vending");
                }
                // If no installed activity handles the intent, startActivity throws. The catch
                // prints the error, and the overlay is still hidden below.
                startActivity(intent);
            }catch (Exception e) {
                e.printStackTrace();
            }
            findViewById(R.id.mrate_bg).setVisibility(View.GONE);
        }else{
            findViewById(R.id.mrate_bg).setVisibility(View.GONE);
        }
    }


    /**
     * Side drawer, assigned in onCreate and driven by showMenu and hideMenu.
     */
    private FlowingDrawer m_menu;

    private void showMenu(){
        m_menu.openMenu();
    }

    private void hideMenu(){
        m_menu.closeMenu();
    }

    /**
     * Uses the same store intent as clickSure, with no rating check and without closing the
     * drawer.
     */
    private void toPri(){
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty("com.android.vending")) {
                intent.setPackage("com.android.vending");
            }
            startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pairs bindService in onResume with unbindService in onPause, so each happens at most once
     * per resume cycle.
     */
    private boolean m_isBind=false;

    /**
     * Loads a banner into main_adbg; onResume calls it only while m_isRefreshAd is true.
     */
    private void showAd()
    {
        FrameLayout bgLayout = findViewById(R.id.main_adbg);
        mainlib.showBannerNa(1,StartActivity.this,bgLayout);
    }

    /**
     * onResume clears it before showing the banner, so the banner loads on the first resume only.
     * Later resumes skip it unless the flag is set back to true, which its public static access
     * allows.
     */
    public static boolean m_isRefreshAd=true;
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The listener is added on each resume and removed in onPause, so state callbacks
            // reach this screen only while it is in the foreground.
            VpnStatus.addStateListener(this);
            if(!m_isBind){
                Intent vpnService = new Intent(this,OpenVPNService.class);
                vpnService.setAction("hotvp.main.core.START_SERVICE");
                // m_isBind is set only after bindService returns. If binding throws, the flag
                // stays false and the next resume tries again.
                bindService(vpnService, mConnection, Context.BIND_AUTO_CREATE);
                m_isBind=true;
            }
        }catch (Throwable e){}
        ((ImageView)findViewById(R.id.m_node_img)).setImageDrawable(getCtyImg(m_cty));
        ((TextView)findViewById(R.id.m_node_txt)).setText(getCtyName(m_cty));


       if(m_isRefreshAd){
           m_isRefreshAd=false;
           showAd();
       }

        // The value is set to 1 before the m_isOrg check, so the prompt is used up even when it is
        // not shown.
        if(getSueVal()==0){
           setSueVal(1);
           if(mainlib.m_isOrg)return;
           findViewById(R.id.mrate_bg).setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Removed outside the try, mirroring the add in onResume.
        VpnStatus.removeStateListener(this);
        try{
            if(m_isBind){
                unbindService(mConnection);
                m_isBind=false;
            }
        }catch (Exception x){}
    }

    /**
     * Holds the service interface only while bound. stop_vpn checks mService for null because the
     * disconnect callback, or onPause's unbind, can leave it null.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            mService = IOpenVPNServiceInternal.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mService = null;
        }

    };

    /**
     * Uses the platform default charset. Base64.DEFAULT inserts line breaks into longer output.
     */
    public static String EncodeBASE64(String val)
    {
        String encodedString = Base64.encodeToString(val.getBytes(), Base64.DEFAULT);
        return encodedString;
    }
    /**
     * Base64.decode throws IllegalArgumentException on malformed input. The bytes are turned into
     * text with the platform default charset.
     */
    public static String DecodeBASE64(String val)
    {
        byte[] decodeBytes = Base64.decode(val, Base64.DEFAULT);
        String decodedString = new String(decodeBytes);
        return decodedString;
    }


    /**
     * Starts the tunnel like the big button does, but leaves m_isClickStart unset, so reaching the
     * connected state does not open ConedActivity.
     */
    private void clickConnect()
    {
        start_vpn(m_cDa);
    }

    /**
     * Called from changeState 500 ms after the connected state was reached by a button start.
     */
    private void toConned()
    {
        try {
           Intent intent=new Intent(StartActivity.this, ConedActivity.class);
           startActivity(intent);
        }catch (Throwable e){}
    }


    /**
     * Marks the connected profile as disconnected even when no service is bound. Only with a bound
     * service does it stop the tunnel and remove the profile named Build.MODEL, the name start_vpn
     * gives it. This also overwrites the profileManager and vpnProfile fields.
     */
    public void stop_vpn(){
        ProfileManager.setConntectedVpnProfileDisconnected(this);
        if (mService != null) {
            try {
                mService.stopVPN(false);
            } catch (RemoteException e) {
            }
            try {
                profileManager = ProfileManager.getInstance(this);
                vpnProfile = profileManager.getProfileByName(Build.MODEL);
                profileManager.removeProfile(StartActivity.this, vpnProfile);
            } catch (Exception s) {

            }
        }
    }

    /**
     * Scales Math.random, which lies in [0, 1), by the pool size, so the index runs from 0 to
     * length minus 1. For example, with 3 addresses and m = 0.7, the product 2.1 truncates to
     * index 2. A random entry is read even when m_iporg is returned instead.
     */
    private String getIp()
    {
        double m=Math.random();
        int index=(int)(m*m_ips.length);
        String mIp=m_ips[index];
        return mainlib.m_isOrg?m_iporg:mIp;
    }

    /**
     * These fields are set by start_vpn and reused by stop_vpn to find and remove the saved
     * profile.
     */
    private ConfigParser configParser;
    private ProfileManager profileManager;
    private VpnProfile vpnProfile;
    IOpenVPNServiceInternal mService;
    /**
     * Fills the template and parses it into a profile. It adds package names from preferences,
     * saves the profile under the device model name, and opens LaunchVPN with the profile's UUID.
     * Every failure is swallowed, so a bad template or parse error ends with no tunnel and no
     * message.
     */
    private void start_vpn(String vpnTemplate) {
        // The address is filled first and the port second, matching the order in which the
        // template's specifiers are consumed.
        String config = String.format(vpnTemplate, getIp(), m_port);
        try {
            byte[] deData = config.getBytes(Charset.forName("UTF-8"));
            ByteArrayInputStream conf = new ByteArrayInputStream(deData);
            BufferedReader br;
            try {
                InputStreamReader isr = new InputStreamReader(conf);
                br = new BufferedReader(isr);
            } catch (Exception e) {
                br = null;
            }
            try {
                configParser = new ConfigParser();
                try {
                    // Parse errors are ignored, and convertProfile still runs on whatever was
                    // parsed before the error.
                    configParser.parseConfig(br);
                } catch (Exception x) {
                }
                vpnProfile = configParser.convertProfile();
                vpnProfile.mAllowedAppsVpnAreDisallowed = true;
                // "ListVal" holds package names joined by '-'. For example, "com.a-com.b" adds two
                // entries to the profile's app list.
                java.util.Collections.addAll(vpnProfile.mAllowedAppsVpn, getSharedPreferences("app_my_data", MODE_PRIVATE).getString("ListVal", "").split("-"));
                // stop_vpn and the lookup just below find the profile by this name.
                vpnProfile.mName = Build.MODEL;
                profileManager = ProfileManager.getInstance(this);
                profileManager.addProfile(vpnProfile);
                profileManager.saveProfileList(this);
                profileManager.saveProfile(this, vpnProfile);
                // Reads the profile back by name after saving, and the UUID passed to LaunchVPN
                // comes from that result.
                vpnProfile = profileManager.getProfileByName(Build.MODEL);
                    Intent intent = new Intent(StartActivity.this, LaunchVPN.class);
                    intent.putExtra("hotvp.main.core.shortcutProfileUUID", vpnProfile.getUUID().toString());
                    intent.setAction(Intent.ACTION_MAIN);
                    startActivity(intent);
            } catch (Exception e) {

            }
        }catch (Exception s){}
    }


    /**
     * 0 disconnected, 1 connecting, 2 connected. Starting at 0 means the big button starts a
     * tunnel until a status callback says otherwise.
     */
    private int m_stateVal=0;
    private void changeState(int val){
        // Repeated callbacks at the same level neither redraw nor log again. Only real transitions
        // reach the branches below.
        if(m_stateVal==val)return;
        m_stateVal=val;
        if(val==0){
            // Logged on every move into state 0, including one that follows a user's stop.
            fsmg.RecodeAppLogStr("homevpfail");
            findViewById(R.id.m_cting_eff).setVisibility(View.GONE);
            findViewById(R.id.m_cted_eff).setVisibility(View.GONE);
            ((ImageView)findViewById(R.id.m_connted_img)).setImageDrawable(getDrawable(R.drawable.v_main_bigbtn_off));
            ((TextView)findViewById(R.id.m_connted_txt)).setText("DisConnected");
        }else if(val==1){
            findViewById(R.id.m_cting_eff).setVisibility(View.VISIBLE);
            findViewById(R.id.m_cted_eff).setVisibility(View.GONE);
            ((ImageView)findViewById(R.id.m_connted_img)).setImageDrawable(getDrawable(R.drawable.v_main_bigbtn_wait));
            ((TextView)findViewById(R.id.m_connted_txt)).setText("Connecting");
        }else if(val==2) {
            findViewById(R.id.m_cting_eff).setVisibility(View.GONE);
            findViewById(R.id.m_cted_eff).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.m_connted_img)).setImageDrawable(getDrawable(R.drawable.v_main_bigbtn_on));
            ((TextView) findViewById(R.id.m_connted_txt)).setText("Connected");
            // Clears m_isClickStart before scheduling, so later reconnects that were not started
            // from the button do not open ConedActivity again. The 500 ms delay lets the connected
            // state show first.
            if(m_isClickStart){
                fsmg.RecodeAppLogStr("homevpsu");
                m_isClickStart=false;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toConned();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, final ConnectionStatus level, Intent Intent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Connected maps to 2, and the four start, input and connecting levels map to
                    // 1. Only LEVEL_NOTCONNECTED maps to 0; any other level leaves the displayed
                    // state as it was.
                    if (level == ConnectionStatus.LEVEL_CONNECTED) {
                        changeState(2);
                    } else if (level == ConnectionStatus.LEVEL_START ||
                            level == ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT ||
                            level == ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED ||
                            level == ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET) {
                        changeState(1);
                    } else if (level == ConnectionStatus.LEVEL_NOTCONNECTED) {
                        changeState(0);
                    }
                } catch (Throwable e) {
                }
            }
        });
    }


    /**
     * mCty must not be null. Unknown codes fall back to "United State". The codes are those of
     * getCtyImg.
     */
    public String getCtyName(String mCty){
        if(mCty.equals("us")){
            return "United State";
        } else if(mCty.equals("br")){
            return "Brazil";
        } else if(mCty.equals("ca")){
            return "Canada";
        }else if(mCty.equals("ch")){
            return "Switzerland";
        } else if(mCty.equals("cz")){
            return "Czech Republic";
        } else if(mCty.equals("de")){
            return "Germany";
        } else if(mCty.equals("dk")){
            return "Denmark";
        } else if(mCty.equals("es")){
            return "Spain";
        }else if(mCty.equals("fr")){
            return "France";
        } else if(mCty.equals("hk")){
            return "Hongkong";
        } else if(mCty.equals("in")){
            return "India";
        } else if(mCty.equals("it")){
            return "Italy";
        }else if(mCty.equals("jp")){
            return "Japan";
        } else if(mCty.equals("kr")){
            return "South Korea";
        } else if(mCty.equals("lt")){
            return "Lithuania";
        } else if(mCty.equals("nl")){
            return "Netherlands";
        } else if(mCty.equals("no")){
            return "Norway";
        } else if(mCty.equals("pl")){
            return "Poland";
        } else if(mCty.equals("pt")){
            return "Portugal";
        } else if(mCty.equals("ru")){
            return "Russia";
        }else if(mCty.equals("au")){
            return "Australia";
        } else if(mCty.equals("sg")){
            return "Singapore";
        } else if(mCty.equals("uk")){
            return "United Kingdom";
        }else{
            return "United State";
        }
    }

    /**
     * Uses the same codes in the same order as getCtyName, and unknown codes fall back to the "us"
     * flag. Each call loads the drawable again, and a null code throws at the first equals.
     */
    public Drawable getCtyImg(String mCty){

        if(mCty.equals("us")){
            return getDrawable(R.drawable.us);
        } else if(mCty.equals("br")){
            return getDrawable(R.drawable.br);
        } else if(mCty.equals("ca")){
            return getDrawable(R.drawable.ca);
        }else if(mCty.equals("ch")){
            return getDrawable(R.drawable.ch);
        } else if(mCty.equals("cz")){
            return getDrawable(R.drawable.cz);
        } else if(mCty.equals("de")){
            return getDrawable(R.drawable.de);
        } else if(mCty.equals("dk")){
            return getDrawable(R.drawable.dk);
        }else if(mCty.equals("es")){
            return getDrawable(R.drawable.es);
        } else if(mCty.equals("fr")){
            return getDrawable(R.drawable.fr);
        } else if(mCty.equals("hk")){
            return getDrawable(R.drawable.hk);
        } else if(mCty.equals("in")){
            return getDrawable(R.drawable.in);
        }else if(mCty.equals("it")){
            return getDrawable(R.drawable.it);
        } else if(mCty.equals("jp")){
            return getDrawable(R.drawable.jp);
        } else if(mCty.equals("kr")){
            return getDrawable(R.drawable.kr);
        } else if(mCty.equals("lt")){
            return getDrawable(R.drawable.lt);
        }else if(mCty.equals("nl")){
            return getDrawable(R.drawable.nl);
        } else if(mCty.equals("no")){
            return getDrawable(R.drawable.no);
        } else if(mCty.equals("pl")){
            return getDrawable(R.drawable.pl);
        }else if(mCty.equals("pt")){
            return getDrawable(R.drawable.pt);
        } else if(mCty.equals("ru")){
            return getDrawable(R.drawable.ru);
        } else if(mCty.equals("au")){
            return getDrawable(R.drawable.au);
        }else if(mCty.equals("sg")){
            return getDrawable(R.drawable.sg);
        } else if(mCty.equals("uk")){
            return getDrawable(R.drawable.uk);
        } else{
            return getDrawable(R.drawable.us);
        }

    }


    /**
     * Left empty; this screen follows the connection only through updateState.
     */
    @Override
    public void setConnectedVPN(String uuid) {

    }


}
