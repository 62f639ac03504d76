/*
 * Drives the ad library through mainlib as a new install would, against the Google ad classes in
 * this document, which post their load results to the main looper. Most tests call init, run the
 * looper with idle, then call a show method and check the views or activities that appear. A show
 * made before idle finds nothing ready, because each load has only been posted. Singletons and
 * static flags outlive a test, so reset clears them both before and after each one. nextStarted
 * consumes started activities one at a time, which is how the interstitial and rewarded tests see
 * the cover screen open.
 */
package com.talrotra.ad.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The ad library through its own entry points, as a new install: mainlib.init, then the show calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsTest
{
    private Application m_app;
    private Activity m_ac;
    private FrameLayout m_bg;
    /**
     * Written only by the show callbacks; it stays null when a callback never runs, which
     * noAdUnitIdsShowNothing checks.
     */
    private Object m_got;

    @Before
    public void setUp() throws Exception
    {
        // Clearing here as well means a test starts clean even when the statics were left set
        // before this class ran.
        reset();
        m_app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so views added to m_bg are
        // attached as on a shown screen.
        m_ac = Robolectric.buildActivity(Activity.class).setup().get();
        m_bg = new FrameLayout(m_ac);
        m_ac.setContentView(m_bg);
    }

    /** Statics survive between tests: fresh managers, no org install, no ironSource key. */
    @After
    public void reset() throws Exception
    {
        // Nulls the private static m_this of each listed class by reflection, so one test's loaded
        // ads and unit ids are not seen by the next.
        for (Class<?> sCls : new Class<?>[]{ammg.class, ismg.class, intmg.class, rwmg.class, bnnamg.class, namg.class})
        {
            Field sField = sCls.getDeclaredField("m_this");
            sField.setAccessible(true);
            sField.set(null, null);
        }
        mainlib.m_isOrg = false;
        mainlib.m_IronId = "";
        IronSource.init(null, "");
    }

    private void idle()
    {
        // AdView, AdLoader and InterstitialAd deliver their results in tasks posted here, so until
        // this runs nothing has loaded or failed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStarted()
    {
        // Each call consumes one recorded start and returns the next one; it returns null once no
        // activity was started.
        Intent sIntent = shadowOf(m_ac).getNextStartedActivity();
        return sIntent == null ? null : sIntent.getComponent().getClassName();
    }

    @Test
    public void bannerOnTwoScreensEachGetsItsOwn()
    {
        mainlib.setAdmAdInInfo(2, "bn-unit");
        mainlib.init(m_app);
        idle();
        mainlib.showBannerNa(1, m_ac, m_bg);
        FrameLayout sBg2 = new FrameLayout(m_ac);
        mainlib.showBannerNa(1, m_ac, sBg2);
        assertEquals(0, sBg2.getChildCount()); // the next one is still loading
        // Delivers the load that the first show left pending, so the repeat call on sBg2 finds a
        // banner.
        idle();
        mainlib.showBannerNa(1, m_ac, sBg2);
        assertTrue(m_bg.getChildAt(0) instanceof AdView);
        assertTrue(sBg2.getChildAt(0) instanceof AdView);
        // A view can have only one parent, so each screen needs its own loaded AdView.
        assertNotSame(m_bg.getChildAt(0), sBg2.getChildAt(0));
    }

    @Test
    public void interstitialShowsCoverThenLoadsNext()
    {
        mainlib.setAdmAdInInfo(3, "int-unit");
        mainlib.init(m_app);
        idle();
        // InterstitialAd.show starts maskview, so the cover screen is what appears as the ad.
        mainlib.showIntAd(m_ac, "nodeset");
        assertEquals(maskview.class.getName(), nextStarted());
        // Expected false until idle delivers the next load, which starts after the show.
        assertFalse(mainlib.isCatchIntAd(true));
        idle();
        assertTrue(mainlib.isCatchIntAd(true));
    }

    @Test
    public void nativeAdShowsItsTexts()
    {
        mainlib.setAdmAdInInfo(5, "na-unit");
        mainlib.init(m_app);
        idle();
        // AdLoader builds its NativeAd with "Ad", "Placeholder ad" and "Open", so the headline
        // view must get the first and the call-to-action view the last.
        mainlib.showNa(1, m_ac, m_bg);
        assertEquals("Ad", ((TextView) m_bg.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Open", ((TextView) m_bg.findViewById(R.id.ad_cta)).getText().toString());
    }

    @Test
    public void rewardedAdCallsBackWithTheShowId()
    {
        mainlib.setAdmAdInInfo(4, "rw-unit");
        mainlib.init(m_app);
        idle();
        // The callback keeps obj only when what is 1; m_got is checked with no idle in between, so
        // the callback is expected inside showRwAd.
        mainlib.showRwAd(m_ac, "coins", sMsg -> { m_got = sMsg.what == 1 ? sMsg.obj : null; return true; });
        assertEquals("coins", m_got);
        assertEquals(maskview.class.getName(), nextStarted());
    }

    @Test
    public void noAdUnitIdsShowNothing()
    {
        // No unit id is set before init, so no ad is expected to load.
        mainlib.init(m_app);
        idle();
        assertEquals(4, ammg.getInstance().m_errorInt);
        mainlib.showBannerNa(1, m_ac, m_bg);
        mainlib.showNa(1, m_ac, m_bg);
        mainlib.showIntAd(m_ac, "nodeset");
        mainlib.showRwAd(m_ac, "coins", sMsg -> { m_got = sMsg; return true; });
        // None of the four show calls may add a view, start an activity or call back; the last
        // toast tells the user to wait instead.
        assertEquals(0, m_bg.getChildCount());
        assertNull(nextStarted());
        assertNull(m_got);
        assertEquals("No Ads Please Wait", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ironSourceOnlyWithItsKey()
    {
        mainlib.init(m_app);
        // Called while no key is set, so ironSource must stay uninitialised.
        ismg.getInstance().setActivity(m_ac);
        assertFalse(ismg.getInstance().m_isInit);
        mainlib.m_IronId = "app-key"; // as MainApp does for Play Store installs
        // The same call with the key now set is expected to initialise it; idle then delivers its
        // loads.
        ismg.getInstance().setActivity(m_ac);
        idle();
        mainlib.showBannerNa(1, m_ac, m_bg);
        assertTrue(m_bg.getChildAt(0) instanceof IronSourceBannerLayout);
        mainlib.showIntAd(m_ac, "nodeset");
        assertEquals(maskview.class.getName(), nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // closed, next one loaded
        mainlib.showRwAd(m_ac, "coins", sMsg -> { m_got = sMsg.obj; return true; });
        assertEquals("coins", m_got);
    }

    @Test
    public void maskviewClosesAfterASecond()
    {
        maskview sMask = Robolectric.buildActivity(maskview.class).setup().get();
        // The cover's root is the first child under android.R.id.content, and that root's first
        // child is the "Ad" label.
        FrameLayout sRoot = (FrameLayout) ((FrameLayout) sMask.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad", ((TextView) sRoot.getChildAt(0)).getText().toString());
        assertFalse(sMask.isFinishing());
        // One second of looper time is enough for the cover to finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(sMask.isFinishing());
    }

    /** The Play Store, which answers the referrer lookup on the device (the host's part). */
    static class PlayStore extends InstallReferrerClient
    {
        final String m_ref;

        PlayStore(String ref)
        {
            m_ref = ref;
        }

        public boolean isReady()
        {
            return true;
        }

        /**
         * Answers OK at once on the calling thread, so the listener runs inside startConnection
         * with no looper step.
         */
        public void startConnection(InstallReferrerStateListener sListener)
        {
            sListener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
        }

        public void endConnection()
        {
        }

        public ReferrerDetails getInstallReferrer()
        {
            // ReferrerDetails reads the referrer under the install_referrer key, so this string is
            // what getInstallReferrer yields.
            Bundle sBundle = new Bundle();
            sBundle.putString("install_referrer", m_ref);
            return new ReferrerDetails(sBundle);
        }
    }

    @Test
    public void organicReferrerStoredAndReadBackOnNextStart()
    {
        // The only unit id given is for the org list; the false check below shows that it goes
        // unused before the referrer answer.
        mainlib.setAdmOrgAdInInfo(2, "bn-org-unit");
        mainlib.init(m_app); // nothing stored: a lookup starts
        idle();
        assertFalse(ammg.getInstance().isCacheBnAd());
        PlayStore sStore = new PlayStore("utm_source=google-play&utm_medium=organic");
        // Set on mainlib before the listener fires, so the client the library holds is this one;
        // the final assertSame checks that it is kept.
        mainlib.mReferrerClient = sStore;
        sStore.startConnection(mainlib.installReferrerStateListener);
        idle();
        assertEquals(2, dtmg.getReferrer(m_app));
        assertTrue(ammg.getInstance().isCacheBnAd()); // reloaded from the org list
        mainlib.m_isOrg = false;
        // With -1 in memory, the 2 asserted after the second init can only come from the stored
        // referrer.
        mainlib.m_installInd = -1;
        mainlib.init(m_app);
        assertEquals(2, mainlib.m_installInd);
        assertTrue(mainlib.m_isOrg);
        assertSame(sStore, mainlib.mReferrerClient); // no new lookup
    }
}
