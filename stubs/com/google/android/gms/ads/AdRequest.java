// Plain stand-in for the Google Mobile Ads SDK (not served whole by any registry): an ad request,
// which carries nothing for placeholder ads.
package com.google.android.gms.ads;

public class AdRequest
{
    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
