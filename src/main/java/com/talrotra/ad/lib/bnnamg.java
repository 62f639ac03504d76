/*
 * Picks which of two ad sources, ismg or ammg, fills a caller's banner container, through one
 * shared instance that remembers the last container, activity and size. Each source's readiness
 * becomes 1 or -1. A lone ready source wins, and when both are ready a random draw against
 * mainlib.m_anval decides.
 */
package com.talrotra.ad.lib;

import android.app.Activity;
import android.widget.FrameLayout;

public class bnnamg
{

    private static bnnamg m_this; // 单例变量
    private FrameLayout m_BannerLayout = null;
    private Activity m_sAc;
    private int m_sSize;

    /**
     * Lazily creates the single shared instance; synchronized so two threads calling at once
     * cannot build two.
     */
    public static synchronized bnnamg getInstance()
    {
        if (m_this == null)
            m_this = new bnnamg();
        return m_this;
    }

    /**
     * A null container returns before any field changes, so the target stored by an earlier call
     * stays in place.
     */
    public void showAd(int sSize, Activity sAc, FrameLayout adBg)
    {
        if (adBg == null)
            return;
        m_sSize = sSize;
        m_sAc = sAc;
        m_BannerLayout = adBg;
        int isad = ismg.getInstance().isBnReady() ? 1 : -1;
        int admoad = ammg.getInstance().isCacheBnAd() ? 1 : -1;
        //admob判断
        if (isad < 0)
        {
            // ismg has nothing ready: use ammg if it has a cached banner, otherwise leave the
            // container untouched.
            if (admoad >= 0)
            {
                ammg.getInstance().showBnAd(m_sAc, m_BannerLayout);
                return;
            }
            else
            {
                return;
            }

        }
        if (admoad < 0)
        {
            ismg.getInstance().showNewBanner(m_sAc, m_BannerLayout);
            return;
        }

        if (isad < admoad)
        {
            ismg.getInstance().showNewBanner(m_sAc, m_BannerLayout);
        } else if (isad == admoad)
        {
            // Here both flags are 1. num runs 0 to 99 and ammg wins when num <= m_anval: with 70
            // that is values 0 through 70, so 71 of 100 draws; with the default 100 every draw
            // picks ammg.
            int num = (int) (Math.random() * 100);
            if (num <= mainlib.m_anval)
            {
                ammg.getInstance().showBnAd(m_sAc, m_BannerLayout);
            }
            else
            {
                ismg.getInstance().showNewBanner(m_sAc, m_BannerLayout);
            }
        }
        else
        {
            ammg.getInstance().showBnAd(m_sAc, m_BannerLayout);
        }
    }

    /**
     * This method and showIsAd return early until showAd has stored a container.
     */
    public void showAdmobAd()
    {
        if (m_BannerLayout == null)
            return;
        ammg.getInstance().isCacheBnAd();

    }

    public void showIsAd()
    {
        if (m_BannerLayout == null)
            return;
        ismg.getInstance().isBnReady();
    }
}
