// Plain stand-in for the Google Mobile Ads SDK (not served whole by any registry): the result of
// RewardedAd.load.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback
{
    public void onAdLoaded(RewardedAd rewardedAd)
    {
    }

    public void onAdFailedToLoad(LoadAdError error)
    {
    }
}
