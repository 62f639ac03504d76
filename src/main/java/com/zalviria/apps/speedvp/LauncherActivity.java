/*
 * Runs the launch screen. On first run, when "FrVal" in the "all_info_data" preferences is still
 * 0, it shows a welcome overlay; accepting stores 1 and moves on, and declining just closes. On
 * later runs it moves on at once. Moving on waits 3 seconds, then starts StartActivity and
 * finishes. While the launcher is up, mainlib.m_isMaskResume stays true so MainApp's foreground
 * hook does not open ResumeActivity over it. A network config request runs alongside, and its
 * dash-separated reply is handed to StartActivity.setNetList.
 */
package com.zalviria.apps.speedvp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talrotra.ad.lib.Tools;
import com.talrotra.ad.lib.ismg;
import com.talrotra.ad.lib.mainlib;

public class LauncherActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        // A click listener makes the overlay clickable, so its taps are consumed instead of
        // reaching the views beneath it.
        findViewById(R.id.walbg).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        findViewById(R.id.fr_pri).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Opens this package's store page. setPackage limits the intent to the Play
                    // Store app, and any failure to start it is caught and printed.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    if (!TextUtils.isEmpty("com.android.vending")) {
                        goToMarket.setPackage("com.android.vending");
                    }
                    startActivity(goToMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.wl_cl).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Declining finishes without storing FrVal, so the overlay shows again on the
                    // next launch.
                    finish();
                }
                catch(Throwable ex)
                {

                }

            }
        });

        findViewById(R.id.wl_acc).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // FrVal is stored before moving on, so later launches skip the overlay.
                    setFrVal(1);
                    findViewById(R.id.walbg).setVisibility(View.GONE);
                    toMain();
                }
                catch(Throwable ex)
                {

                }
            }
        });

        if(getFrVal() == 0)
        {
            showWl();
        }
        else
        {
            toMain();
        }

        // This is set after toMain is called, but toMain only posts a delayed task, so the flag is
        // already true when that task clears it 3 seconds later.
        mainlib.m_isMaskResume = true;

        try
        {
            // The reply arrives through m_NetCall. Any exception from the request is swallowed,
            // and the launch flow goes on without it.
            Tools.getNetConfig(this, m_NetCall);
        }
        catch(Throwable ex)
        {

        }
    }

    private void showWl()
    {
        findViewById(R.id.walbg).setVisibility(View.VISIBLE);
    }

    private void toMain()
    {
        // m_isRefreshAd is set at once, before the 3-second delay.
        StartActivity.m_isRefreshAd = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LauncherActivity.this,
                        StartActivity.class);
                startActivity(intent);
                mainlib.m_isMaskResume = false;
                finish();
            }
        }, 3000);
    }

    /**
     * An empty body makes the back key do nothing on this screen.
     */
    @Override
    public void onBackPressed()
    {

    }

    public int getFrVal()
    {
        SharedPreferences sp = getSharedPreferences("all_info_data",
                MODE_PRIVATE);
        return sp.getInt("FrVal", 0);
    }

    public void setFrVal(int sval)
    {
        SharedPreferences sp = getSharedPreferences("all_info_data",
                MODE_PRIVATE);
        SharedPreferences.Editor sEditor = sp.edit();
        sEditor.putInt("FrVal", sval);
        sEditor.commit();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ismg.getInstance().onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        ismg.getInstance().onPause(this);
    }

    Handler.Callback m_NetCall = new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            try
            {
                // Only what == 1 is handled. The obj string is split on "-", so "a-b-c" gives
                // three entries. A null or non-String obj throws, and the catch ignores it.
                if(msg.what == 1)
                {
                    String sDat = (String)msg.obj;
                    String[] sOut = sDat.split("-");
                    if(sOut.length > 0)
                    {
                        StartActivity.setNetList(sOut);
                    }
                }
            }
            catch(Throwable ex)
            {

            }

            // Returns false, so the message is not marked as handled.
            return false;
        }
    };
}
