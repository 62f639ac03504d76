// Plain stand-in for the Google Mobile Ads SDK (not served whole by any registry): load gives a
// placeholder interstitial for a non-empty ad unit id and fails for an empty one, later on the main
// looper; show opens the library's one-second cover screen (com.talrotra.ad.lib.maskview) as the ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.talrotra.ad.lib.maskview;

public class InterstitialAd
{
    public static void load(Context context, final String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                if (adUnitId.isEmpty())
                    callback.onAdFailedToLoad(new LoadAdError("empty ad unit id"));
                else
                    callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void show(Activity activity)
    {
        activity.startActivity(new Intent(activity, maskview.class));
    }
}
