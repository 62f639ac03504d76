// Plain stand-in for the Google Mobile Ads SDK (not served whole by any registry): loads a placeholder
// native ad for a non-empty ad unit id and fails for an empty one, later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader
{
    private final String m_adUnitId;
    private NativeAd.OnNativeAdLoadedListener m_nativeListener;
    private AdListener m_listener = new AdListener() {};

    private AdLoader(String adUnitId)
    {
        m_adUnitId = adUnitId;
    }

    public static class Builder
    {
        private final AdLoader m_loader;

        public Builder(Context context, String adUnitId)
        {
            m_loader = new AdLoader(adUnitId);
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener)
        {
            m_loader.m_nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener)
        {
            m_loader.m_listener = listener;
            return this;
        }

        public AdLoader build()
        {
            return m_loader;
        }
    }

    public void loadAd(AdRequest request)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                if (m_adUnitId.isEmpty())
                    m_listener.onAdFailedToLoad(new LoadAdError("empty ad unit id"));
                else
                    m_nativeListener.onNativeAdLoaded(new NativeAd("Ad", "Placeholder ad", "Open"));
            }
        });
    }
}
