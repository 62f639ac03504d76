/*
 * Chooses whether ismg or ammg shows an interstitial, with the same rule as the banner chooser: a
 * lone ready source wins and, when both are ready, a draw against mainlib.m_aival decides. It also
 * keeps the caller's placement id in m_showId.
 */
package com.talrotra.ad.lib;

import android.app.Activity;

public class intmg
{
    private static intmg m_this; // 单例变量
    public String m_showId = "";


    /**
     * Lazily creates the single shared instance under the class lock.
     */
    public static synchronized intmg getInstance()
    {
        if (m_this == null)
            m_this = new intmg();
        return m_this;
    }

    /**
     * isBackGround is not read; true when either source has one ready.
     */
    public boolean isCacheAd(boolean isBackGround)
    {
        return ismg.getInstance().isIntReady() || ammg.getInstance().isCacheIntAd();
    }

    public void showIntAd(Activity sAc, String sid)
    {
        // Stored before the readiness checks, so it is updated even when neither source shows
        // anything.
        m_showId = sid;
        int isad = ismg.getInstance().isIntReady() ? 1 : -1;
        int admoad = ammg.getInstance().isCacheIntAd() ? 1 : -1;
        //admob判断
        if (isad < 0)
        {
            // No ismg ad: ammg shows if cached, otherwise nothing happens and no event is logged
            // here.
            if (admoad >= 0)
            {
                ammg.getInstance().showIntAd(sAc);
                return;
            }
            else
            {
                return;
            }

        }
        if (admoad < 0)
        {
            ismg.getInstance().showInt();
            return;
        }

        if (isad < admoad)
        {
            ismg.getInstance().showInt();
        }
        else if (isad == admoad)
        {
            // num runs 0 to 99 and num <= m_aival picks ammg, so m_aival 100 always chooses it and
            // 0 chooses it only when num is 0.
            int num = (int) (Math.random() * 100);
            if (num <= mainlib.m_aival)
            {
                ammg.getInstance().showIntAd(sAc);
            }
            else
            {
                ismg.getInstance().showInt();
            }
        }
        else
        {
            ammg.getInstance().showIntAd(sAc);
        }

    }
}
