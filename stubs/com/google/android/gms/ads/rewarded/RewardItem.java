// Plain stand-in for the Google Mobile Ads SDK (not served whole by any registry): the reward a
// rewarded ad grants; ammg reads nothing from it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem
{
}
