/*
 * Drives the ironSource SDK once both an activity and a non-empty app key exist. Init runs only
 * once: it registers the interstitial listener before IronSource.init, then requests the first
 * interstitial and banner. Interstitials stay inside the SDK, which isIntReady and showInt query,
 * and each close requests the next. Banners are kept here as one layout plus a ready flag;
 * showNewBanner shows that layout and then creates the next. onResume and onPause pass the
 * activity lifecycle on to the SDK.
 */
package com.talrotra.ad.lib;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * The ironSource side: started only with an app key in mainlib.m_IronId (MainApp sets it for Play
 * Store installs) and an activity from setActivity; keeps one loaded banner and the SDK's
 * interstitial, each followed by loading the next.
 */
public class ismg
{
    private static ismg m_this; // 单例变量
    public boolean m_isInit = false;
    public int m_intErrorNum = 0;

    private Activity m_Activity = null;
    private IronSourceBannerLayout m_Banner = null;
    private boolean m_isBnLoad = false;

    public static synchronized ismg getInstance()
    {
        if (m_this == null)
            m_this = new ismg();
        return m_this;
    }

    /**
     * The SDK needs an activity for init and banners, so this also starts it.
     */
    public void setActivity(Activity sAc)
    {
        m_Activity = sAc;
        initSdk();
    }

    public void initSdk()
    {
        // Calling this before setActivity or with an empty key does nothing, and a later
        // setActivity tries again; m_IronId must not be null.
        if (m_isInit || m_Activity == null || mainlib.m_IronId.length() == 0)
            return;
        try
        {
            // Registered before init, so failures of the first interstitial load are already
            // counted.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError sErr)
                {
                    // Only interstitial failures are counted; banner failures are just logged.
                    m_intErrorNum++;
                    fsmg.RecodeAdLogStr("isfail", sErr.getErrorMessage());
                }

                @Override
                public void onInterstitialAdClosed()
                {
                    IronSource.loadInterstitial();
                }
            });
            IronSource.init(m_Activity, mainlib.m_IronId);
            // Set before the first loads, so a throw from them is logged as sdk_err_50 but init is
            // not repeated.
            m_isInit = true;
            IronSource.loadInterstitial();
            loadBn(m_Activity);
        }
        catch (Throwable e)
        {
            fsmg.RecodeErrLogStr("sdk_err_50", e.toString());
        }
    }

    public void onResume(Activity sAc)
    {
        IronSource.onResume(sAc);
    }

    public void onPause(Activity sAc)
    {
        IronSource.onPause(sAc);
    }

    private void loadBn(Activity sAc)
    {
        // Cleared before the new layout exists, so isBnReady stays false until this banner loads.
        m_isBnLoad = false;
        final IronSourceBannerLayout sBanner = IronSource.createBanner(sAc, ISBannerSize.BANNER);
        sBanner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded()
            {
                // A shown banner that refreshes itself is not offered again.
                if (sBanner.getParent() == null)
                    m_isBnLoad = true;
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError sErr)
            {
                fsmg.RecodeAdLogStr("isfail", sErr.getErrorMessage());
            }
        });
        m_Banner = sBanner;
        IronSource.loadBanner(sBanner);
    }

    public boolean isBnReady()
    {
        return m_isBnLoad;
    }

    public void showNewBanner(Activity sAc, FrameLayout adBg)
    {
        // The current layout is added whether or not it has loaded; loadBn then replaces m_Banner,
        // leaving the shown one attached.
        adBg.removeAllViews();
        adBg.addView(m_Banner);
        loadBn(sAc);
    }

    public boolean isIntReady()
    {
        return IronSource.isInterstitialReady();
    }

    public void showInt()
    {
        IronSource.showInterstitial();
    }
}
