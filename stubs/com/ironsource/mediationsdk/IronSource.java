// Plain stand-in for the ironSource SDK (not served whole by any registry): init keeps the app key and
// activity; with a non-empty key, banners and the interstitial load placeholders, and with none they
// fail, later on the main looper. showInterstitial opens the library's one-second cover screen
// (com.talrotra.ad.lib.maskview) as the ad and reports it closed when the cover closes.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.talrotra.ad.lib.maskview;

public class IronSource
{
    private static String s_appKey = "";
    private static Activity s_activity;
    private static InterstitialListener s_intListener;
    private static boolean s_isIntReady = false;

    public static void init(Activity activity, String appKey)
    {
        s_activity = activity;
        s_appKey = appKey;
        s_isIntReady = false;
    }

    public static void onResume(Activity activity)
    {
        s_activity = activity;
    }

    public static void onPause(Activity activity)
    {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size)
    {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner)
    {
        banner.load(s_appKey);
    }

    public static void setInterstitialListener(InterstitialListener listener)
    {
        s_intListener = listener;
    }

    public static void loadInterstitial()
    {
        final String sAppKey = s_appKey;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                if (sAppKey.isEmpty())
                    s_intListener.onInterstitialAdLoadFailed(new IronSourceError("not initialised"));
                else
                    s_isIntReady = true;
            }
        });
    }

    public static boolean isInterstitialReady()
    {
        return s_isIntReady;
    }

    public static void showInterstitial()
    {
        s_isIntReady = false;
        s_activity.startActivity(new Intent(s_activity, maskview.class));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run()
            {
                s_intListener.onInterstitialAdClosed();
            }
        }, 1000);
    }
}
