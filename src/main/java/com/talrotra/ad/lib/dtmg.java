/*
 * Static helpers that keep SDK state in one private SharedPreferences file: the install-referrer
 * code, an organic-install flag, a daily ad click counter and the last day of month seen. Each
 * setter calls commit, which writes synchronously, so the value is on disk before it returns.
 * isNewDay resets the click counter when the day changes.
 */
package com.talrotra.ad.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

public class dtmg
{
    /**
     * Name of the preferences file shared by every method here.
     */
    static public String INFOFILE = "un_info_data_sdk";

    /**
     * Private constructor: only the static methods are used.
     */
    private dtmg()
    {
    }

    static public void setReferrer(Context sContext, int reg)
    {
        SharedPreferences xSPrefs = sContext.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor sEditor = xSPrefs.edit();
        sEditor.putInt("Reffer", reg);
        sEditor.commit();
    }

    static public int getReferrer(Context sContext)
    {
        // -1 means no referrer code has been stored yet; mainlib.init reads that as a cue to query
        // the install referrer.
        return sContext.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE).getInt("Reffer", -1);
    }

    static public void setOrg(Context sContext, boolean val)
    {
        SharedPreferences xSPrefs = sContext.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor sEditor = xSPrefs.edit();
        sEditor.putBoolean("Installorg", val);
        sEditor.commit();
    }

    static public boolean getOrg(Context sContext)
    {
        // Defaults to false until setOrg has run.
        return sContext.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE).getBoolean("Installorg", false);
    }

    static public int getAdClickNum(Context sContext)
    {
        // A null context yields 0 here and makes the setter below a no-op, so calls made before a
        // context exists do not crash.
        if (sContext == null)
        {
            return 0;
        }
        return sContext.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE).getInt("AdClickNum", 0);
    }

    static public void setAdClickNum(Context sContext, int reg)
    {
        if (sContext == null)
        {
            return;
        }
        SharedPreferences xSPrefs = sContext.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor sEditor = xSPrefs.edit();
        sEditor.putInt("AdClickNum", reg);
        sEditor.commit();
    }

    public static boolean isNewDay(Context context)
    {
        boolean isOverDay = false;
        try
        {
            Time time = new Time();
            time.setToNow();
            SharedPreferences xSPrefs = context.getSharedPreferences(INFOFILE, Context.MODE_PRIVATE);
            // -1 on first use, which never equals a real day of month (1 to 31), so the first call
            // always reports a new day.
            int storedDay = xSPrefs.getInt("SDKDAYVAL", -1);
            int monthDay = time.monthDay;
            // Only the day of month is compared: stored 14 and today 15 gives a new day; stored 14
            // and today 14 does not.
            if (monthDay != storedDay)
            {
                // 超过一天的时间
                SharedPreferences.Editor sEditor = xSPrefs.edit();
                sEditor.putInt("SDKDAYVAL", monthDay);
                sEditor.commit();
                // The reset goes through mainlib's stored context, not the argument; before
                // mainlib.init that context is null and the reset is skipped.
                setAdClickNum(mainlib.getContext(), 0);
                isOverDay = true;
            }
        }
        catch (Throwable e)
        {
            // Any failure is logged and reported as not a new day.
            fsmg.RecodeErrLogStr("sdk_err_20", e.toString());
        }
        return isOverDay;
    }


}
