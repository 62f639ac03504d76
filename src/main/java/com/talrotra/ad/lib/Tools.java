package com.talrotra.ad.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Helpers of the ad library: the server list download and the native ad view.
 */
public class Tools
{
    /**
     * One layout serves every size: ad_native with the ad's headline, body and call to action.
     */
    public static View getAdmNaView(int size, Activity sAc, NativeAd sNativeAd)
    {
        View sView = LayoutInflater.from(sAc).inflate(R.layout.ad_native, null);
        ((TextView) sView.findViewById(R.id.ad_headline)).setText(sNativeAd.getHeadline());
        ((TextView) sView.findViewById(R.id.ad_body)).setText(sNativeAd.getBody());
        ((TextView) sView.findViewById(R.id.ad_cta)).setText(sNativeAd.getCallToAction());
        return sView;
    }

    /**
     * Downloads the server list (one address a line) from the address in net_config_url on a background
     * thread and hands it to sCall on the main thread as what 1, the entries joined by "-". A failed or
     * empty download hands nothing on.
     */
    public static void getNetConfig(final Context sCon, final Handler.Callback sCall)
    {
        final String sUrl = sCon.getString(R.string.net_config_url);
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try(BufferedReader sReader = new BufferedReader(new InputStreamReader(new URL(sUrl).openStream(), "UTF-8")))
                {
                    String sList = "";
                    String sLine;
                    while((sLine = sReader.readLine()) != null)
                    {
                        if(sLine.trim().length() > 0)
                        {
                            sList = sList.length() > 0 ? sList + "-" + sLine.trim() : sLine.trim();
                        }
                    }
                    if(sList.length() > 0)
                    {
                        new Handler(Looper.getMainLooper(), sCall).obtainMessage(1, sList).sendToTarget();
                    }
                }
                catch(Throwable ex)
                {
                }
            }
        }).start();
    }
}
