package com.talrotra.ad.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Chooses between two rewarded sources as intmg does for interstitials: ammg's rewarded ad and,
 * as ismg has no rewarded ads, ismg's interstitial, which earns the reward once shown.
 */
public class rwmg
{
    private static rwmg m_this; // 单例变量

    public static synchronized rwmg getInstance()
    {
        if (m_this == null)
            m_this = new rwmg();
        return m_this;
    }

    /**
     * isBackGround is not read; true when either source has one ready.
     */
    public boolean isCacheAd(boolean isBackGround)
    {
        return ismg.getInstance().isIntReady() || ammg.getInstance().isCacheRwAd();
    }

    public void showRwAd(Activity sAc, String sid, Handler.Callback sCall)
    {
        boolean isad = ismg.getInstance().isIntReady();
        boolean admoad = ammg.getInstance().isCacheRwAd();
        // With both ready, num is 0..99 against m_arval, as in intmg.
        if (admoad && (!isad || (int) (Math.random() * 100) <= mainlib.m_arval))
        {
            ammg.getInstance().showRwAd(sAc, sid, sCall);
        }
        else if (isad)
        {
            ismg.getInstance().showInt();
            onReward(sid, sCall);
        }
    }

    /**
     * Tells the caller of showRwAd of the earned reward: what 1, obj the show id.
     */
    static void onReward(String sid, Handler.Callback sCall)
    {
        Message sMsg = Message.obtain();
        sMsg.what = 1;
        sMsg.obj = sid;
        sCall.handleMessage(sMsg);
    }
}
