/*
 * Shows the connected screen: the chosen country's flag and name, live download and upload rates,
 * a banner ad, and buttons to the node list, the wallpaper screen or back to StartActivity. Rates
 * come from VpnStatus byte-count callbacks, which the activity subscribes to in onResume and drops
 * in onPause, so updates only flow while it is in front. The country is read from the static
 * StartActivity.m_cty on each resume, and getCtyName and getCtyImg map the same set of codes.
 * Every way out starts the next activity and then finishes this one.
 */
package com.zalviria.apps.speedvp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrotra.ad.lib.fsmg;
import com.talrotra.ad.lib.mainlib;

import hotvp.main.core.VpnStatus;

public class ConedActivity extends AppCompatActivity implements VpnStatus.ByteCountListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coned);

        // Each handler catches any Throwable, so a failed navigation leaves the user on this
        // screen with nothing shown.
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    clickBack("connedbtn");
                }
                catch(Throwable ex)
                {

                }
            }
        });

        findViewById(R.id.con_serbtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // The string passed to fsmg.RecodeAppLogStr differs per button. Finishing here
                    // keeps this screen off the back stack.
                    Intent sIntent = new Intent(ConedActivity.this, NodeActivity.class);
                    startActivity(sIntent);
                    fsmg.RecodeAppLogStr("tosucser");
                    finish();

                }
                catch(Throwable ex)
                {

                }
            }
        });

        findViewById(R.id.coned_wall).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Intent sIntent = new Intent(ConedActivity.this, WllpicActivity.class);
                    startActivity(sIntent);
                    fsmg.RecodeAppLogStr("tosucwall");
                    finish();

                }
                catch(Throwable ex)
                {

                }
            }
        });

        showAd();

        // getSueVal returns -1 only when nothing was ever stored, so the first visit writes 0 and
        // later visits leave any stored value alone.
        if(getSueVal() == -1)
        {
            setSueVal(0);
        }

        // The wallpaper button shows only when MainApp.getEnable is true, meaning the installer is
        // the Play Store, and mainlib.m_isOrg is false. Otherwise it is removed from layout with
        // GONE.
        if(MainApp.getEnable(this) && !mainlib.m_isOrg)
        {
            findViewById(R.id.coned_wall).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.coned_wall).setVisibility(View.GONE);
        }

        if(mainlib.m_isOrg)
        {

        }
    }

    /**
     * Reads "SueVal" from the private "app_my_data" preferences, defaulting to -1 when the key is
     * absent.
     */
    public int getSueVal()
    {
        SharedPreferences sp = getSharedPreferences("app_my_data",
                MODE_PRIVATE);
        return sp.getInt("SueVal", -1);
    }

    public void setSueVal(int sval)
    {
        SharedPreferences sp = getSharedPreferences("app_my_data",
                MODE_PRIVATE);
        SharedPreferences.Editor sEditor = sp.edit();
        sEditor.putInt("SueVal", sval);
        // commit writes synchronously, so the value is stored before setSueVal returns.
        sEditor.commit();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Registration and the flag and name refresh below run on every resume, so a change to
        // StartActivity.m_cty shows whenever this screen comes back to the front.
        try
        {
            VpnStatus.addByteCountListener(this);
        }
        catch(Throwable ex)
        {}

        ((ImageView)findViewById(R.id.coned_cyimg)).setImageDrawable(getCtyImg(StartActivity.m_cty));
        ((TextView)findViewById(R.id.coned_cytxt)).setText(getCtyName(StartActivity.m_cty));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Removing the listener pairs with the add in onResume; without it, callbacks would keep
        // reaching a paused activity.
        VpnStatus.removeByteCountListener(this);
    }

    private void clickBack(String sId)
    {
        // Every way back to StartActivity sets m_isRefreshAd first. sId is not used.
        StartActivity.m_isRefreshAd = true;
        Intent sIntent = new Intent(this, StartActivity.class);
        startActivity(sIntent);
        finish();
    }

    /**
     * Only diffIn and diffOut are shown; the totals in and out are ignored. The boundary value
     * 1000000 falls in the middle band and shows as 1000 Kbps, not 1 Mbps.
     */
    @Override
    public void updateByteCount(final long in, final long out, final long diffIn, final long diffOut)
    {
        // View changes are posted with runOnUiThread so they run on the UI thread, whatever thread
        // delivers the callback.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Bands use decimal units. Below 1000 shows "1 Kbps" as a floor. 1000 through
                // 1000000 shows diffIn/1000 Kbps, e.g. 45600 gives 45. Above that, integer division
                // gives whole Mbps, e.g. 2500000 gives 2.
                if(diffIn < 1000)
                {
                    ((TextView)findViewById(R.id.con_down_txt)).setText("1");
                    ((TextView)findViewById(R.id.con_down_txt_s)).setText("Kbps");
                }
                else if(diffIn >= 1000 && diffIn <= 1000000)
                {
                    ((TextView)findViewById(R.id.con_down_txt)).setText(""+diffIn/1000);
                    ((TextView)findViewById(R.id.con_down_txt_s)).setText("Kbps");
                }
                else
                {
                    ((TextView)findViewById(R.id.con_down_txt)).setText(""+diffIn/1000000);
                    ((TextView)findViewById(R.id.con_down_txt_s)).setText("Mbps");
                }

                // The same three bands apply to diffOut.
                if(diffOut < 1000)
                {
                    ((TextView)findViewById(R.id.con_up_txt)).setText("1");
                    ((TextView)findViewById(R.id.con_up_txt_s)).setText("Kbps");
                }
                else if(diffOut >= 1000 && diffOut <= 1000000)
                {
                    ((TextView)findViewById(R.id.con_up_txt)).setText(""+diffOut/1000);
                    ((TextView)findViewById(R.id.con_up_txt_s)).setText("Kbps");
                }
                else
                {
                    ((TextView)findViewById(R.id.con_up_txt)).setText(""+diffOut/1000000);
                    ((TextView)findViewById(R.id.con_up_txt_s)).setText("Mbps");
                }
            }
        });
    }

    private void showAd()
    {
        // The banner is placed in the coned_adbg view.
        mainlib.showBannerNa(1, ConedActivity.this, findViewById(R.id.coned_adbg));
    }

    @Override
    public void onBackPressed()
    {
        // The back key takes the same path as the back button, ending on StartActivity with
        // m_isRefreshAd set.
        clickBack("conedback");
    }

    /**
     * Maps a two-letter code to a display name, for the same codes that getCtyImg has a flag for.
     * Other codes fall back to "United State". sName must not be null, since equals is called on it.
     */
    public String getCtyName(String sName)
    {
        if(sName.equals("us"))
        {
            return "United State";
        }

        if(sName.equals("br"))
        {
            return "Brazil";
        }

        if(sName.equals("ca"))
        {
            return "Canada";
        }

        if(sName.equals("ch"))
        {
            return "Switzerland";
        }

        if(sName.equals("cz"))
        {
            return "Czech Republic";
        }

        if(sName.equals("de"))
        {
            return "Germany";
        }

        if(sName.equals("dk"))
        {
            return "Denmark";
        }

        if(sName.equals("es"))
        {
            return "Spain";
        }

        if(sName.equals("fr"))
        {
            return "France";
        }

        if(sName.equals("hk"))
        {
            return "Hongkong";
        }

        if(sName.equals("in"))
        {
            return "India";
        }

        if(sName.equals("it"))
        {
            return "Italy";
        }

        if(sName.equals("jp"))
        {
            return "Japan";
        }

        if(sName.equals("kr"))
        {
            return "South Korea";
        }

        if(sName.equals("lt"))
        {
            return "Lithuania";
        }

        if(sName.equals("nl"))
        {
            return "Netherlands";
        }

        if(sName.equals("no"))
        {
            return "Norway";
        }

        if(sName.equals("pl"))
        {
            return "Poland";
        }

        if(sName.equals("pt"))
        {
            return "Portugal";
        }

        if(sName.equals("ru"))
        {
            return "Russia";
        }

        if(sName.equals("au"))
        {
            return "Australia";
        }

        if(sName.equals("sg"))
        {
            return "Singapore";
        }

        if(sName.equals("uk"))
        {
            return "United Kingdom";
        }

        return "United State";
    }

    /**
     * Returns the flag for the same codes that getCtyName names, with the "us" flag as the
     * fallback, so an unknown code shows a name and flag that match. As in getCtyName, a null
     * sName throws because equals is called on it.
     */
    public Drawable getCtyImg(String sName)
    {
        if(sName.equals("us"))
        {
            return getDrawable(R.drawable.us);
        }

        if(sName.equals("br"))
        {
            return getDrawable(R.drawable.br);
        }

        if(sName.equals("ca"))
        {
            return getDrawable(R.drawable.ca);
        }

        if(sName.equals("ch"))
        {
            return getDrawable(R.drawable.ch);
        }

        if(sName.equals("cz"))
        {
            return getDrawable(R.drawable.cz);
        }

        if(sName.equals("de"))
        {
            return getDrawable(R.drawable.de);
        }

        if(sName.equals("dk"))
        {
            return getDrawable(R.drawable.dk);
        }

        if(sName.equals("es"))
        {
            return getDrawable(R.drawable.es);
        }

        if(sName.equals("fr"))
        {
            return getDrawable(R.drawable.fr);
        }

        if(sName.equals("hk"))
        {
            return getDrawable(R.drawable.hk);
        }

        if(sName.equals("in"))
        {
            return getDrawable(R.drawable.in);
        }

        if(sName.equals("it"))
        {
            return getDrawable(R.drawable.it);
        }

        if(sName.equals("jp"))
        {
            return getDrawable(R.drawable.jp);
        }

        if(sName.equals("kr"))
        {
            return getDrawable(R.drawable.kr);
        }

        if(sName.equals("lt"))
        {
            return getDrawable(R.drawable.lt);
        }

        if(sName.equals("nl"))
        {
            return getDrawable(R.drawable.nl);
        }

        if(sName.equals("no"))
        {
            return getDrawable(R.drawable.no);
        }

        if(sName.equals("pl"))
        {
            return getDrawable(R.drawable.pl);
        }

        if(sName.equals("pt"))
        {
            return getDrawable(R.drawable.pt);
        }

        if(sName.equals("ru"))
        {
            return getDrawable(R.drawable.ru);
        }

        if(sName.equals("au"))
        {
            return getDrawable(R.drawable.au);
        }

        if(sName.equals("sg"))
        {
            return getDrawable(R.drawable.sg);
        }

        if(sName.equals("uk"))
        {
            return getDrawable(R.drawable.uk);
        }

        return getDrawable(R.drawable.us);
    }
}
