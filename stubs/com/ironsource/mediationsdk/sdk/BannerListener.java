// Plain stand-in for the ironSource SDK (not served whole by any registry): the banner load events
// that ismg listens to.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerListener
{
    void onBannerAdLoaded();

    void onBannerAdLoadFailed(IronSourceError error);
}
