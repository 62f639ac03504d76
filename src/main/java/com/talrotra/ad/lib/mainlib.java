/*
 * Static entry point of the ad library. init stores the context, starts analytics and loads the
 * stored referrer code; if none exists it queries the Play Install Referrer service, then posts
 * ammg's SDK start to the main thread. Each show method runs its work on the main thread, directly
 * or by posting to a main-looper Handler, and hands the choice of source to intmg, rwmg, bnnamg or
 * namg. When the referrer reply arrives, setReferrer classifies it, persists the code and starts
 * both ammg and ismg. Public static fields such as m_aival and m_anval are read by the choosers.
 */
package com.talrotra.ad.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.Locale;

public class mainlib
{

    public static String m_IronId = "";
    public static boolean m_isMaskIsOrg = true;
    public static boolean m_isMaskAdmOrg = false;
    public static boolean m_isMaskResume = false;
    public static int m_amkval = 100;
    public static int m_fmkval = 100;

    /**
     * Percent thresholds for the random draws: intmg compares against m_aival, bnnamg and namg
     * against m_anval; a draw of 0 to 99 picks ammg when it is at or below the value.
     */
    public static int m_aival = 100;
    public static int m_fival = 70;
    public static int m_anval = 100;
    public static int m_fnval = 70;

    public static int m_arval = 100;
    public static int m_frval = 70;


    public static boolean m_isOrg = false;
    /**
     * -1 until a referrer code is known; setReferrer sets 0 to 5 and dtmg persists it.
     */
    public static int m_installInd = -1;
    private static boolean m_isTest = false;
    /**
     * True once a referrer code has been loaded from storage or received from the referrer
     * service.
     */
    public static boolean m_isLoadInstall=false;
    /**
     * Set by init; getContext, getLanguage, getInstall, isNewDay's reset and the toasts read it,
     * so before init they see null.
     */
    private static Context m_Context;
    public static boolean m_log = false;


    public static Context getContext()
    {
        return m_Context;
    }


    public static void init(Context context)
    {
        try
        {
            m_Context = context;
            fsmg.init(context);
            // m_Context must already be set at this point: the dtmg reads and getInstall use it.
            mainlib.m_isOrg = dtmg.getOrg(m_Context);
            m_installInd = dtmg.getReferrer(m_Context);
            // A stored code skips the referrer query; only a missing one (-1) starts it.
            if(m_installInd<0)
            {
                fsmg.RecodeAdLogStr("getinstall");
                getInstall();
            }else
            {
                m_isLoadInstall=true;
            }
        }
        catch (Throwable e)
        {
            fsmg.RecodeErrLogStr("sdk_err_0", e.toString());
        }
        // Kept in its own try block so a failure in the referrer step above still lets ad setup
        // run.
        try
        {
            fsmg.RecodeAdLogStr("sdk_init");
            initAd();
        }
        catch (Throwable e)
        {
            fsmg.RecodeErrLogStr("sdk_err_1", e.toString());
        }

    }

    /**
     * Clears ammg's and ismg's init flags and error counters, then posts ammg's SDK start; in this
     * file ismg.initSdk is called only from setReferrer.
     */
    public static void initAd()
    {
        ammg.getInstance().m_isInit = false;
        ammg.getInstance().m_errorInt = 0;

        ismg.getInstance().m_isInit = false;
        ismg.getInstance().m_intErrorNum = 0;

        cacheAd();
    }

    public static void cacheAd()
    {
        // Posted even when already on the main thread, so initSdk always runs later in a
        // main-looper message.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                ammg.getInstance().initSdk();
            }
        });

    }


    public static String getCountry()
    {
        // Locale.getCountry can return an empty string; only a thrown exception turns into
        // "default".
        String ret = "default";
        try
        {
            Locale sLoc = Locale.getDefault();
            ret = sLoc.getCountry();
        }
        catch (Throwable e)
        {
            fsmg.RecodeErrLogStr("sdk_err_2", e.toString());
            return "default";
        }
        return ret;
    }

    public static String getLanguage()
    {
        try
        {
            // Reads the context's configuration rather than Locale.getDefault, so before init the
            // null context throws and "default" is returned.
            return m_Context.getResources().getConfiguration().locale.getLanguage();
        }
        catch (Throwable e)
        {
            fsmg.RecodeErrLogStr("sdk_err_3", e.toString());
        }
        return "default";
    }

    /**
     * Type codes: 3 adds to m_intId, 2 to m_bnId, 5 to m_naId, 4 to m_rwId; any other value is
     * ignored.
     */
    public static void setAdmAdInInfo(int type, String id)
    {
        try
        {
            if (type == 3)
            {
                ammg.getInstance().m_intId.add(id);
            } else if (type == 2)
            {
                ammg.getInstance().m_bnId.add(id);
            } else if (type == 5)
            {
                ammg.getInstance().m_naId.add(id);
            } else if (type == 4)
            {
                ammg.getInstance().m_rwId.add(id);
            }
        }
        catch (Throwable e)
        {
            fsmg.RecodeErrLogStr("sdk_err_4", e.toString());
        }
    }

    /**
     * Same mapping for the org collections, except native uses code 1 instead of 5.
     */
    public static void setAdmOrgAdInInfo(int type, String id)
    {
        try
        {
            if (type == 3)
            {
                ammg.getInstance().m_intorgId.add(id);
            } else if (type == 2)
            {
                ammg.getInstance().m_bnorgId.add(id);
            } else if (type == 1)
            {
                ammg.getInstance().m_naorgId.add(id);
            } else if (type == 4)
            {
                ammg.getInstance().m_rworgId.add(id);
            }
        }
        catch (Throwable e)
        {
            fsmg.RecodeErrLogStr("sdk_err_5", e.toString());
        }
    }

    /**
     * True in test mode or when the package manager names the Play Store package as installer; a
     * null, different or failing lookup gives false, and a non-null different installer name is
     * logged.
     */
    public static boolean getEnable(Context context)
    {
        if (m_isTest == true)
            return true;
        try
        {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (installer != null && installer.equals("com.android.vending"))
            {
                return true;
            }
            if (installer != null)
            {
                fsmg.RecodeErrLogStr("installname", installer);
            }
        }
        catch (Throwable e)
        {
            fsmg.RecodeErrLogStr("sdk_err_6", e.toString());
        }

        return false;
    }

    /**
     * sAc is not read; only the ismg interstitial is tried. sid is stored on intmg first, so it is
     * set even when nothing shows.
     */
    public static void showIntIsAd(Activity sAc,String sid)
    {
        intmg.getInstance().m_showId = sid;
        if (isOnMainThread())
        {
            if (isCatchIsIntAd())
            {
                ismg.getInstance().showInt();
            }
            else
            {
                // A miss logs two events: e.g. sid "lvl2" logs "ad_noisintad" and
                // "ad_noisintadlvl2".
                fsmg.RecodeAdLogStr("noisintad");
                fsmg.RecodeAdLogStr("noisintad" + sid);
            }
            return;
        }
        // Off the main thread the same check runs later in a posted message, so readiness is
        // judged when that message runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                if (isCatchIsIntAd())
                {
                    ismg.getInstance().showInt();
                }
                else
                {
                    fsmg.RecodeAdLogStr("noisintad");
                    fsmg.RecodeAdLogStr("noisintad" + sid);
                }
            }
        });
    }


    public static void showIntAd(Activity sAc,String sid)
    {
        if (isOnMainThread())
        {
            // intmg.showIntAd checks readiness again and shows only from a ready source.
            if (isCatchIntAd(true))
            {
                intmg.getInstance().showIntAd(sAc,sid);
            }
            else
            {
                fsmg.RecodeAdLogStr("nointad");
                fsmg.RecodeAdLogStr("nointad" + sid);
            }
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                if (isCatchIntAd(true))
                {
                    intmg.getInstance().showIntAd(sAc,sid);
                }
                else
                {
                    fsmg.RecodeAdLogStr("nointad");
                    fsmg.RecodeAdLogStr("nointad" + sid);
                }
            }
        });
    }

    //show rwa
    public static void showRwAd(final Activity sac,final String sid,final Handler.Callback sCall)
    {
        // A miss shows a short toast built on the stored context instead of logging an event.
        if(isOnMainThread()){
            if (mainlib.isCatchRwAd(true))
            {
                rwmg.getInstance().showRwAd(sac,sid,sCall);
            }
            else
            {
                Toast.makeText(m_Context,"No Ads Please Wait",Toast.LENGTH_SHORT).show();
            }
        }else
        {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run()
                {
                    if (mainlib.isCatchRwAd(true))
                    {
                        rwmg.getInstance().showRwAd(sac,sid,sCall);
                    }
                    else
                    {
                        Toast.makeText(m_Context,"No Ads Please Wait",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * bnnamg.showAd ignores a null container, so a null adBg does nothing on either path.
     */
    public static void showBannerNa(final int size, final Activity sAc, final FrameLayout adBg)
    {
        if(isOnMainThread()){
            bnnamg.getInstance().showAd(size,sAc,adBg);
        }else
        {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run()
                {
                    bnnamg.getInstance().showAd(size,sAc,adBg);
                }
            });
        }
    }

    /**
     * namg.getNaAd stores size, activity and container and fills the container at once.
     */
    public static void showNa(final int size, final Activity sAc, final FrameLayout adBg){
        if(isOnMainThread()){
            namg.getInstance().getNaAd(size,sAc,adBg);
        }else
        {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run()
                {
                    namg.getInstance().getNaAd(size,sAc,adBg);
                }
            });
        }
    }

    public static boolean isCatchIsIntAd()
    {
        return ismg.getInstance().isIntReady();
    }

    public static boolean isCatchIntAd(boolean isBackGround)
    {
        return intmg.getInstance().isCacheAd(isBackGround);
    }

    public static boolean isCatchRwAd(boolean isBackGround)
    {
        return rwmg.getInstance().isCacheAd(isBackGround);
    }

    public static void onResume(Activity sAc)
    {
        ismg.getInstance().onResume(sAc);
    }

    public static void onPause(Activity sAc)
    {
        ismg.getInstance().onPause(sAc);
    }


    public static void setLog(boolean log)
    {
        m_log = log;
    }

    public static void showLog(String log)
    {
        if (m_log)
            Log.e("CoreMain", log);
    }


    public static void logEvent(String eventID, Bundle sBundle)
    {
        fsmg.RecodeLog(eventID, sBundle);
    }

    /**
     * 判断当前线程是否为ui线程
     *
     * @return true表示是运行在ui线程，false表示不是。
     */
    public static boolean isOnMainThread()
    {
        // A thread without a looper has myLooper null, so it also counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * Turns on test mode, so getEnable returns true, and replaces each main id collection with one
     * fixed id; the org collections are added to without clearing.
     */
    public static void setTest()
    {
        m_isTest = true;
        ammg.getInstance().m_naId.clear();
        ammg.getInstance().m_naId.add("ca-app-pub-3940256099942544/2247696110");
        ammg.getInstance().m_naorgId.add("ca-app-pub-3940256099942544/2247696110");

        ammg.getInstance().m_intId.clear();
        ammg.getInstance().m_intId.add("ca-app-pub-3940256099942544/8691691433");
        ammg.getInstance().m_intorgId.add("ca-app-pub-3940256099942544/8691691433");

        ammg.getInstance().m_rwId.clear();
        ammg.getInstance().m_rwId.add("ca-app-pub-3940256099942544/5224354917");
        ammg.getInstance().m_rworgId.add("ca-app-pub-3940256099942544/5224354917");

        ammg.getInstance().m_bnId.clear();
        ammg.getInstance().m_bnorgId.add("ca-app-pub-3940256099942544/6300978111");
        ammg.getInstance().m_bnId.add("ca-app-pub-3940256099942544/6300978111");
    }

    /**
     * Test mode only, leaving the id collections untouched.
     */
    public static void setIsTest()
    {
        m_isTest = true;
    }

    public static boolean getTest()
    {
        return m_isTest;
    }

    static InstallReferrerClient mReferrerClient;

    /**
     * Starts an asynchronous connection whose reply arrives in installReferrerStateListener; needs
     * getContext() set, which init does before calling this.
     */
    public static void getInstall()
    {
        try
        {
            mReferrerClient =  InstallReferrerClient.newBuilder(getContext()).build();
            mReferrerClient.startConnection(installReferrerStateListener);
        }
        catch (Throwable e)
        {
            fsmg.RecodeErrLogStr("sdk_err_7", e.toString());
        }
    }

    static InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode)
        {
            try
            {
                // The response code is appended to the event name, so each distinct code shows as
                // its own event.
                fsmg.RecodeAdLogStr("getinstall_back_"+responseCode);
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        ReferrerDetails response = mReferrerClient.getInstallReferrer();
                        // Only an OK reply with details stores anything; any other code leaves
                        // m_installInd at -1 in storage, so the next init queries again.
                        if (response != null)
                        {
                            String gp_url = response.getInstallReferrer();
                            setReferrer(gp_url);
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        //API not available on the current Play Store app
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        //  Connection couldn't be established
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                        break;
                }
            }
            catch (Throwable e)
            {
                fsmg.RecodeErrLogStr("sdk_err_8", e.toString());
            }
            finally
            {
                // Whatever the reply, the connection is ended, so the service is not left bound.
                mReferrerClient.endConnection();
            }

        }

        @Override
        public void onInstallReferrerServiceDisconnected()
        {
        }
    };

    private static void setReferrer(String refer)
    {
        try
        {
            // A null or empty referrer stores nothing and leaves the code at -1.
            if (refer != null && refer.length() > 0)
            {
                // First match wins, in order: "adsplayload" 1, organic markers 2, "utm_source" 3,
                // "youtubeads" 4, "af_tranid" 5, none 0. E.g.
                // "utm_source=google-play&utm_medium=organic" contains "organic" and becomes 2,
                // not 3.
                int vall = 0;
                if (refer.contains("adsplayload"))
                {
                    vall = 1;
                } else if (refer.contains("organic") || refer.contains("google-play") || refer.contains("com.android.chrome"))
                {
                    vall = 2;
                    // Only code 2 marks the install organic, in memory and in storage; other codes
                    // leave any earlier flag as it was.
                    mainlib.m_isOrg = true;
                    dtmg.setOrg(m_Context, true);
                } else if (refer.contains("utm_source") && !refer.contains("google-play"))
                {
                    vall = 3;
                } else if (refer.contains("youtubeads"))
                {
                    vall = 4;
                } else if (refer.contains("af_tranid"))
                {
                    vall = 5;
                }
                mainlib.m_installInd = vall;
                dtmg.setReferrer(m_Context, mainlib.m_installInd);
                m_isLoadInstall=true;
                // Both SDKs are started on the main thread only after the code and flags above
                // have been saved.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run()
                    {
                       ammg.getInstance().initSdk();
                       ismg.getInstance().initSdk();
                    }
                });

            }
        }
        catch (Throwable e)
        {
            fsmg.RecodeErrLogStr("sdk_err_9", e.toString());
        }
    }

}
