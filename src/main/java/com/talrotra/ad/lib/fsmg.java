/*
 * Thin static wrapper over Firebase Analytics that the other classes use for event and error
 * logging. init must run first; until then each logging method returns without doing anything. The
 * variants differ only in the prefix added to the event name and whether an itemval string
 * parameter is attached.
 */
package com.talrotra.ad.lib;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class fsmg
{
    /**
     * Set by init; while null, analytics logging is off.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void init(Context context)
    {
        mFirebaseAnalytics = FirebaseAnalytics
                .getInstance(context);
    }


    public static void RecodeLog(String eventID, Bundle sBundle)
    {
        if (mFirebaseAnalytics == null)
            return;
        mFirebaseAnalytics.logEvent(eventID, sBundle);
    }

    public static void RecodeLogStr(String eventID)
    {
        if (mFirebaseAnalytics == null)
            return;
        // 自定义事件
        Bundle bundle = new Bundle();
        // 发送自定义事件
        mFirebaseAnalytics.logEvent(eventID, bundle);
    }

    /**
     * Sent as "err_" + eventID, so "sdk_err_20" arrives as "err_sdk_err_20"; a null or empty val
     * sends the event with no parameter.
     */
    public static void RecodeErrLogStr(String eventID, String val)
    {
        if (mFirebaseAnalytics == null)
            return;
        // 自定义事件
        Bundle bundle = new Bundle();
        if (val != null && val.length() > 0)
        {
            bundle.putString("itemval", val);
        }
        mFirebaseAnalytics.logEvent("err_" + eventID, bundle);
    }


    public static void RecodeAppLogStr(String eventID)
    {
        if (mFirebaseAnalytics == null)
            return;
        // 自定义事件
        Bundle bundle = new Bundle();
        // 发送自定义事件
        mFirebaseAnalytics.logEvent("app_" + eventID, bundle);
    }

    public static void RecodeAdLogStr(String eventID)
    {
        if (mFirebaseAnalytics == null)
            return;
        // 自定义事件
        Bundle bundle = new Bundle();
        // 发送自定义事件
        mFirebaseAnalytics.logEvent("ad_" + eventID, bundle);
    }

    /**
     * Same "ad_" prefix as the overload above, plus itemval when it is non-empty.
     */
    public static void RecodeAdLogStr(String eventID, String itemval)
    {
        if (mFirebaseAnalytics == null)
            return;
        // 自定义事件
        Bundle bundle = new Bundle();
        if (itemval != null && itemval.length() > 0)
        {
            bundle.putString("itemval", itemval);
        }
        // 发送自定义事件
        mFirebaseAnalytics.logEvent("ad_" + eventID, bundle);
    }

    public static String EncodeBASE64(String Info)
    {
        // Uses the platform default charset for the bytes; Base64.DEFAULT wraps long output into
        // lines and ends it with a newline.
        return android.util.Base64.encodeToString(Info.getBytes(), android.util.Base64.DEFAULT);
    }

}
