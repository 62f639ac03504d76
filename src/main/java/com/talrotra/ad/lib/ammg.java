/*
 * Holds at most one ready ad of each AdMob kind in the four private slots and refills each slot as
 * it empties. initSdk initialises MobileAds once and starts a load for every empty slot. Each
 * load's success callback fills its slot, and every failure goes through onFail, which counts and
 * logs it. Callers check an isCache method, then call the matching show or take method, which
 * empties the slot before handing the ad out and starts the next load at once. The show methods
 * read their slot without a null check, so that order is a precondition.
 */
package com.talrotra.ad.lib;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;

/**
 * The AdMob side: keeps one loaded banner, interstitial, native and rewarded ad, each loaded with
 * the first id of its list (the org list for organic installs), handed out once and followed by
 * loading the next.
 */
public class ammg
{
    private static ammg m_this; // 单例变量
    /**
     * Only entry 0 of each of these eight lists is ever read, through getId; the org lists take
     * over whenever mainlib.m_isOrg is true.
     */
    public ArrayList<String> m_bnId = new ArrayList<String>();
    public ArrayList<String> m_intId = new ArrayList<String>();
    public ArrayList<String> m_naId = new ArrayList<String>();
    public ArrayList<String> m_rwId = new ArrayList<String>();
    public ArrayList<String> m_bnorgId = new ArrayList<String>();
    public ArrayList<String> m_intorgId = new ArrayList<String>();
    public ArrayList<String> m_naorgId = new ArrayList<String>();
    public ArrayList<String> m_rworgId = new ArrayList<String>();
    /**
     * Set only after MobileAds.initialize returns, so a throw there leaves it false and the next
     * initSdk tries again.
     */
    public boolean m_isInit = false;
    /**
     * One counter for failed loads of all four kinds; nothing in this class resets it.
     */
    public int m_errorInt = 0;

    /**
     * A null slot means no ad is ready, whether its load failed or is still running.
     */
    private AdView m_bnAd = null;
    private InterstitialAd m_intAd = null;
    private NativeAd m_naAd = null;
    private RewardedAd m_rwAd = null;

    /**
     * Synchronized so concurrent first calls share one instance; the fields themselves are not
     * guarded.
     */
    public static synchronized ammg getInstance()
    {
        if (m_this == null)
            m_this = new ammg();
        return m_this;
    }

    /**
     * The SDK is initialised once; every call loads each kind not held yet, so the call after the
     * install referrer arrives loads from the lists that now apply.
     */
    public void initSdk()
    {
        // A throw from init or any load start is logged as sdk_err_40, and the loads after the
        // failing one are skipped for this call.
        try
        {
            if (!m_isInit)
            {
                MobileAds.initialize(mainlib.getContext());
                m_isInit = true;
            }
            if (m_bnAd == null)
                loadBn();
            if (m_intAd == null)
                loadInt();
            if (m_naAd == null)
                loadNa();
            if (m_rwAd == null)
                loadRw();
        }
        catch (Throwable e)
        {
            fsmg.RecodeErrLogStr("sdk_err_40", e.toString());
        }
    }

    /**
     * An empty list gives "", which the SDK fails to load.
     */
    private String getId(ArrayList<String> sIds, ArrayList<String> sOrgIds)
    {
        // No fallback between lists: with m_isOrg true and m_bnorgId empty, the result is "" even
        // if m_bnId has ids.
        ArrayList<String> sList = mainlib.m_isOrg ? sOrgIds : sIds;
        return sList.size() > 0 ? sList.get(0) : "";
    }

    /**
     * No retry here, so the slot stays null until the next initSdk call starts that kind again.
     */
    private void onFail(LoadAdError sErr)
    {
        m_errorInt++;
        fsmg.RecodeAdLogStr("amfail", sErr.getMessage());
    }

    private void loadBn()
    {
        // A fresh AdView for each load; the listener captures this view, so a later banner's
        // callbacks never touch it.
        final AdView sAdView = new AdView(mainlib.getContext());
        sAdView.setAdSize(AdSize.BANNER);
        sAdView.setAdUnitId(getId(m_bnId, m_bnorgId));
        sAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded()
            {
                // A shown banner that refreshes itself is not offered again.
                if (sAdView.getParent() == null)
                    m_bnAd = sAdView;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError sErr)
            {
                onFail(sErr);
            }
        });
        sAdView.loadAd(new AdRequest.Builder().build());
    }

    private void loadInt()
    {
        InterstitialAd.load(mainlib.getContext(), getId(m_intId, m_intorgId), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd sAd)
                    {
                        m_intAd = sAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError sErr)
                    {
                        onFail(sErr);
                    }
                });
    }

    private void loadNa()
    {
        // A native ad arrives through the OnNativeAdLoadedListener, and a failure through the
        // AdListener.
        new AdLoader.Builder(mainlib.getContext(), getId(m_naId, m_naorgId))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd sAd)
                    {
                        m_naAd = sAd;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError sErr)
                    {
                        onFail(sErr);
                    }
                })
                .build().loadAd(new AdRequest.Builder().build());
    }

    private void loadRw()
    {
        RewardedAd.load(mainlib.getContext(), getId(m_rwId, m_rworgId), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd sAd)
                    {
                        m_rwAd = sAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError sErr)
                    {
                        onFail(sErr);
                    }
                });
    }

    public boolean isCacheBnAd()
    {
        return m_bnAd != null;
    }

    /**
     * sAc is not read; the cached view replaces whatever adBg held, and the next banner becomes a
     * separate AdView.
     */
    public void showBnAd(Activity sAc, FrameLayout adBg)
    {
        AdView sAdView = m_bnAd;
        // Cleared before showing, so the view now attached is not offered again; its own refreshes
        // see a parent and leave the slot empty.
        m_bnAd = null;
        adBg.removeAllViews();
        adBg.addView(sAdView);
        loadBn();
    }

    public boolean isCacheIntAd()
    {
        return m_intAd != null;
    }

    public void showIntAd(Activity sAc)
    {
        InterstitialAd sAd = m_intAd;
        // Emptied before show, so one interstitial is never shown twice; the next load starts
        // without waiting for this one to close.
        m_intAd = null;
        sAd.show(sAc);
        loadInt();
    }

    public boolean isCacheNaAd()
    {
        return m_naAd != null;
    }

    /**
     * Null when none is loaded.
     */
    public NativeAd takeNaAd()
    {
        NativeAd sAd = m_naAd;
        // A next load starts only when an ad was taken, so taking from an empty slot starts
        // nothing.
        if (sAd != null)
        {
            m_naAd = null;
            loadNa();
        }
        return sAd;
    }

    public boolean isCacheRwAd()
    {
        return m_rwAd != null;
    }

    public void showRwAd(Activity sAc, final String sid, final Handler.Callback sCall)
    {
        RewardedAd sAd = m_rwAd;
        m_rwAd = null;
        sAd.show(sAc, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem sItem)
            {
                // The reward reaches sCall only through this listener, so closing the ad early
                // reports nothing.
                rwmg.onReward(sid, sCall);
            }
        });
        loadRw();
    }
}
