/*
 * Application class that runs appmn's setup, sets mainlib.m_IronId only for Play Store installs,
 * initializes mainlib, and then watches the process lifecycle. Each time the app comes to the
 * foreground, onStart opens ResumeActivity unless mainlib.m_isMaskResume is set.
 */
package com.zalviria.apps.speedvp;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.talrotra.ad.lib.mainlib;

import hotvp.main.core.ICSOpenVPNApplication;

public class MainApp extends ICSOpenVPNApplication implements LifecycleObserver
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        appmn.getInstance().initApp(this);

        // m_IronId is assigned before mainlib.init runs.
        if(getEnable(this))
        {
            mainlib.m_IronId = "12667f5cd";
        }

        mainlib.init(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static boolean getEnable(Context sCon)
    {
        try
        {
            // A null installer, as for a sideloaded install, gives false, as does any Throwable
            // from the lookup.
            String installer = sCon.getPackageManager().getInstallerPackageName(sCon.getPackageName());
            if (installer != null && installer.equals("com.android.vending")) {
                return true;
            }
        }catch (Throwable throwable){

        }
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart()
    {
        // Back in the foreground: the holding screen shows, except while the launcher is in front.
        if(!mainlib.m_isMaskResume)
        {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context, not from an activity.
            startActivity(new Intent(this, ResumeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
