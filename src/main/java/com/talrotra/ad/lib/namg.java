package com.talrotra.ad.lib;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Fills the caller's container with a native ad from ammg or a banner from ismg; getNaAd stores
 * the target, and refreshAd can run again to replace it.
 */
public class namg
{
    private static namg m_this; // 单例变量
    private FrameLayout m_BannerLayout=null;

    private Activity m_sAc;
    private int m_sSize;
    
    public static synchronized namg getInstance()
    {
        if (m_this == null)
            m_this = new namg();
        return m_this;
    }

    /**
     * isBackGround is not read; the ismg side is judged by its banner readiness.
     */
    public boolean isCacheAd(boolean isBackGround)
    {
        return ismg.getInstance().isBnReady()||ammg.getInstance().isCacheNaAd();
    }

    /**
     * No-op until getNaAd has stored a layout. When takeNaAd returns null the container keeps
     * whatever it already showed.
     */
    public void refreshAd(){
        if(m_BannerLayout==null)
            return;
        int isad = ismg.getInstance().isBnReady() ? 1 : -1;
        int admoad = ammg.getInstance().isCacheNaAd() ? 1 : -1;
        //admob判断
        if (isad < 0)
        {
            if (admoad >= 0)
            {
                final NativeAd sNativeAd = ammg.getInstance().takeNaAd();
                if(sNativeAd!=null){
                    View naView = Tools.getAdmNaView(m_sSize,m_sAc,sNativeAd);
                    m_BannerLayout.setVisibility(View.VISIBLE);
                    // Clearing first keeps only one ad view in the container.
                    m_BannerLayout.removeAllViews();
                    m_BannerLayout.addView(naView);
                }
                return;
            }
            else
            {
                return;
            }
        }
        if (admoad < 0)
        {
            ismg.getInstance().showNewBanner(m_sAc,m_BannerLayout);
            return;
        }

        if (isad < admoad)
        {
            ismg.getInstance().showNewBanner(m_sAc,m_BannerLayout);
        }
        else if (isad == admoad)
        {
            // Same split as banners: num is 0..99 against m_anval, so 70 gives ammg 71 of 100
            // draws.
            int num = (int) (Math.random() * 100);
            if (num <= mainlib.m_anval)
            {
                final NativeAd sNativeAd = ammg.getInstance().takeNaAd();
                if(sNativeAd!=null){
                    View naView = Tools.getAdmNaView(m_sSize,m_sAc,sNativeAd);
                    m_BannerLayout.setVisibility(View.VISIBLE);
                    m_BannerLayout.removeAllViews();
                    m_BannerLayout.addView(naView);
                }
            }
            else
            {
                ismg.getInstance().showNewBanner(m_sAc,m_BannerLayout);
            }
        }
        else
        {
            final NativeAd sNativeAd = ammg.getInstance().takeNaAd();
            if(sNativeAd!=null){
                View naView = Tools.getAdmNaView(m_sSize,m_sAc,sNativeAd);
                m_BannerLayout.setVisibility(View.VISIBLE);
                m_BannerLayout.removeAllViews();
                m_BannerLayout.addView(naView);
            }
        }
    }

    public void getNaAd(final int size, final Activity sAc, final FrameLayout adBg)
    {
       m_sSize = size;
       m_sAc = sAc;
       m_BannerLayout = adBg;
       refreshAd();
    }
}
