/*
 * One shared holder for the list of installed apps whose FLAG_SYSTEM bit is clear, built on a
 * background thread. initApp stores the Context and starts the scan. Readers such as
 * SelectActivity read m_AppList directly. scanThirdApps returns at once when the list already has
 * entries, so a call after a completed scan does nothing.
 */
package com.zalviria.apps.speedvp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class appmn
{
    public ArrayList<SAppInfo> m_AppList = new ArrayList<SAppInfo>();
    public Context m_main = null;

    private static appmn m_this = null;
    /**
     * Synchronized, so concurrent first calls get the same instance.
     */
    public static synchronized appmn getInstance() {
        if (m_this == null) {
            m_this = new appmn();
        }
        return m_this;
    }

    private appmn()
    {
    }

    public void initApp(Context sCon)
    {
        // m_main must be set before the scan starts, because the scan thread reads it.
        m_main = sCon;
        scanThirdApps();
    }

    public synchronized void scanThirdApps() {
        if(m_AppList.size()>0)
        {
            return;
        }
        Thread sThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the caller's thread, so readers of m_AppList may see it empty or
                // partly filled.
                m_AppList.clear();
                PackageManager sPackageManager = m_main.getPackageManager();
                List<PackageInfo> sLst = sPackageManager.getInstalledPackages(0);
                for (PackageInfo x : sLst) {
                    // A clear FLAG_SYSTEM bit keeps the package. Example: a user-installed app is
                    // kept, a system package is skipped.
                    if ((x.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        try {
                            // Each package is looked up again. A package removed in the meantime
                            // throws, and the catch skips it.
                            ApplicationInfo p_aInfo =  sPackageManager.getApplicationInfo(x.applicationInfo.packageName,0);
                            PackageInfo p_pInfo = sPackageManager.getPackageInfo(x.applicationInfo.packageName, 0);
                            SAppInfo sInf = new SAppInfo(p_aInfo, p_pInfo);
                            m_AppList.add(sInf);
                        } catch (Throwable a) {
                        }
                    }
                }
            }
        });
        sThread.start();
    }

    /**
     * Pairs the application and package records of one package. As an inner class, each instance
     * is tied to the appmn that created it.
     */
    public class SAppInfo{
        public ApplicationInfo m_aInfo=null;
        public PackageInfo m_pInfo = null;
        public SAppInfo(ApplicationInfo sInfo,PackageInfo pInfo)
        {
            m_aInfo = sInfo;
            m_pInfo = pInfo;
        }
    }
}
