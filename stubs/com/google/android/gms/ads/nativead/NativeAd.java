// Plain stand-in for the Google Mobile Ads SDK (not served whole by any registry): a loaded native ad's
// texts, which Tools.getAdmNaView shows.
package com.google.android.gms.ads.nativead;

public class NativeAd
{
    private final String m_headline;
    private final String m_body;
    private final String m_callToAction;

    public NativeAd(String headline, String body, String callToAction)
    {
        m_headline = headline;
        m_body = body;
        m_callToAction = callToAction;
    }

    public interface OnNativeAdLoadedListener
    {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public String getHeadline()
    {
        return m_headline;
    }

    public String getBody()
    {
        return m_body;
    }

    public String getCallToAction()
    {
        return m_callToAction;
    }
}
