// Plain stand-in for the Google Mobile Ads SDK (not served whole by any registry): load gives a
// placeholder rewarded ad for a non-empty ad unit id and fails for an empty one, later on the main
// looper; show opens the library's one-second cover screen (com.talrotra.ad.lib.maskview) as the ad
// and grants the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.talrotra.ad.lib.maskview;

public class RewardedAd
{
    public static void load(Context context, final String adUnitId, AdRequest request,
                            final RewardedAdLoadCallback callback)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                if (adUnitId.isEmpty())
                    callback.onAdFailedToLoad(new LoadAdError("empty ad unit id"));
                else
                    callback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener)
    {
        activity.startActivity(new Intent(activity, maskview.class));
        listener.onUserEarnedReward(new RewardItem() {});
    }
}
