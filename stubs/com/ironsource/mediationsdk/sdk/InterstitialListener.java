// Plain stand-in for the ironSource SDK (not served whole by any registry): the interstitial events
// that ismg listens to.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener
{
    void onInterstitialAdLoadFailed(IronSourceError error);

    void onInterstitialAdClosed();
}
