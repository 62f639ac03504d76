// Plain stand-in for the Google Mobile Ads SDK (not served whole by any registry): the load events of
// a banner or native ad, each a no-op until overridden.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdLoaded()
    {
    }

    public void onAdFailedToLoad(LoadAdError error)
    {
    }
}
