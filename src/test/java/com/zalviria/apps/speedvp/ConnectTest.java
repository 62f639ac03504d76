/*
 * Runs the home screen's connect button end to end against VpnServer on loopback addresses, and
 * plays the system's part by hand: the bind to OpenVPNService, the start of LaunchVPN, the VPN
 * consent and the service start. The connection makes progress while the test thread sleeps, so
 * waitUntil alternates short sleeps with main looper runs until the status label matches. setUp
 * starts the server and maps the service's binder before home is built. tearDown pauses home and
 * destroys the service. The static server list is reset in both, because one test points it at an
 * address where nothing listens.
 */
package com.zalviria.apps.speedvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrotra.ad.lib.Tools;
import com.talrotra.ad.lib.mainlib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import hotvp.main.core.LaunchVPN;
import hotvp.main.core.OpenVPNService;
import hotvp.main.core.ProfileManager;
import hotvp.main.core.VpnProfile;
import standin.ConfigServer;
import standin.VpnServer;

/** Connect and disconnect from home, against the VPN server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest
{
    /**
     * Shared by home, LaunchVPN and the service; its shadow records the activities and services
     * that get started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private OpenVPNService service;
    private ActivityController<StartActivity> home;

    @Before
    public void setUp()
    {
        // Started before home is built, so a connection made by any test finds a listener on
        // VpnServer.ADDRESSES.
        VpnServer.start();
        mainlib.m_isOrg = false;
        StartActivity.setNetList(VpnServer.ADDRESSES);
        // the host's part: a bind to the service creates it and hands over its binder
        service = Robolectric.buildService(OpenVPNService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
                service.onBind(new Intent(OpenVPNService.START_SERVICE)));
        // Built after the bind mapping, so any bind the screen makes during setup already resolves
        // to service.
        home = Robolectric.buildActivity(StartActivity.class).setup();
    }

    @After
    public void tearDown()
    {
        home.pause();
        service.onDestroy();
        // serverThatDoesNotAnswerEndsDisConnected replaces the static list, and without this reset
        // its address would carry into later tests.
        StartActivity.setNetList(VpnServer.ADDRESSES);
    }

    private static String text(Activity sAc, int id)
    {
        return ((TextView)sAc.findViewById(id)).getText().toString();
    }

    /** Lets the engine work and runs what it posted, until sDone (at most 5 s). */
    private static void waitUntil(BooleanSupplier sDone) throws Exception
    {
        // 100 rounds of 50 ms make the 5 s cap; it returns quietly on timeout, so callers assert
        // afterwards, as waitFor does.
        for(int i = 0; i < 100 && !sDone.getAsBoolean(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void waitFor(String sText) throws Exception
    {
        // Reads the label of the StartActivity that home currently holds; the assert after the
        // wait makes a timeout fail with the last text seen.
        waitUntil(() -> text(home.get(), R.id.m_connted_txt).equals(sText));
        assertEquals(sText, text(home.get(), R.id.m_connted_txt));
    }

    /**
     * Taps connect, then does the host's part: opens LaunchVPN, the user allows the VPN, LaunchVPN
     * finishes and home comes back, the service gets its start. Returns the profile it connects.
     */
    private VpnProfile connect()
    {
        home.get().findViewById(R.id.m_connted).performClick();
        // The click is expected to start LaunchVPN; its intent is then replayed the way the system
        // would.
        Intent sLaunch = shadowOf(app).getNextStartedActivity();
        // home goes to the background while LaunchVPN is in front, matching the real order of
        // lifecycle calls.
        home.pause();
        LaunchVPN sVpn = Robolectric.buildActivity(LaunchVPN.class, sLaunch).setup().get();
        // Answers LaunchVPN's pending request with RESULT_OK, which must make it finish.
        shadowOf(sVpn).receiveResult(shadowOf(sVpn).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(sVpn.isFinishing());
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Connecting", text(home.get(), R.id.m_connted_txt));
        Intent sStart = shadowOf(app).getNextStartedService();
        // Only the start whose intent carries LaunchVPN.EXTRA_KEY is meant for the VPN service;
        // the value of that extra is the profile's key.
        while(sStart.getStringExtra(LaunchVPN.EXTRA_KEY) == null)
        {
            // binds and other services come first
            sStart = shadowOf(app).getNextStartedService();
        }
        // Robolectric only records startService, so the command is delivered by hand, with flags 0
        // and start id 1 as for a first start.
        service.onStartCommand(sStart, 0, 1);
        return ProfileManager.get(app, sStart.getStringExtra(LaunchVPN.EXTRA_KEY));
    }

    @Test
    public void connectShowsConnectedAndTheRatesMove() throws Exception
    {
        connect();
        waitFor("Connected");
        // Half a second of looper time lets home open the connected screen that it is expected to
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent sOpened = shadowOf(app).getNextStartedActivity();
        assertEquals(ConedActivity.class.getName(), sOpened.getComponent().getClassName());
        ActivityController<ConedActivity> sConed = Robolectric.buildActivity(ConedActivity.class, sOpened).setup();
        // Down and up rates are joined by a space, so one string comparison sees a change in
        // either.
        Supplier<String> sRates = () -> text(sConed.get(), R.id.con_down_txt) + " " + text(sConed.get(), R.id.con_up_txt);
        String sLaidOut = sRates.get();
        waitUntil(() -> !sRates.get().equals(sLaidOut));
        assertNotEquals(sLaidOut, sRates.get());
        // the rate is what came since the last count, not the total so far (paused: the engine's counts stop)
        sConed.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // Totals of 5000000 and 9000000 with deltas of 45600 and 2000: the labels must follow the
        // deltas, giving "45 2", and not the totals.
        sConed.get().updateByteCount(5000000, 9000000, 45600, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("45 2", sRates.get());
    }

    @Test
    public void disconnectShowsDisConnected() throws Exception
    {
        VpnProfile sProfile = connect();
        waitFor("Connected");
        home.get().findViewById(R.id.m_connted).performClick();
        waitFor("DisConnected");
        // After disconnect the profile must be gone, so a lookup by its UUID returns null.
        assertNull(ProfileManager.get(app, sProfile.getUUID().toString()));
    }

    @Test
    public void serverThatDoesNotAnswerEndsDisConnected() throws Exception
    {
        // a loopback address where no server stand-in listens
        StartActivity.setNetList(new String[]{"127.0.0.3"});
        // The connect flow itself still reaches Connecting; only the wait for the engine ends, and
        // the label must fall back.
        connect();
        waitFor("DisConnected");
    }

    @Test
    public void homeOpenedWhileConnectedShowsConnected() throws Exception
    {
        connect();
        waitFor("Connected");
        // A second home built while connected must show the state on its own setup, with no click.
        ActivityController<StartActivity> sSecond = Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals("Connected", text(sSecond.get(), R.id.m_connted_txt));
        // Paused so it is not left resumed alongside home when tearDown runs.
        sSecond.pause();
    }

    @Test
    public void appsLeftOutInSelectReachTheNextConnection() throws Exception
    {
        // The app list fills while waitUntil runs; SelectActivity is built only once it has
        // entries, so row 0 exists.
        waitUntil(() -> !appmn.getInstance().m_AppList.isEmpty());
        SelectActivity sSelect = Robolectric.buildActivity(SelectActivity.class).setup().get();
        RecyclerView sList = sSelect.findViewById(R.id.proxylist);
        // Tapping the first row leaves that app out; the connect below checks that the choice
        // reached the profile.
        sList.findViewHolderForAdapterPosition(0).itemView.performClick();
        String sPkg = sSelect.m_ProxyAdapterInfo.get(0).m_appInfo.packageName;

        VpnProfile sProfile = connect();
        // The package must be in mAllowedAppsVpn with mAllowedAppsVpnAreDisallowed true, so the
        // listed apps are the ones excluded.
        assertTrue(sProfile.mAllowedAppsVpn.contains(sPkg) && sProfile.mAllowedAppsVpnAreDisallowed);
        waitFor("Connected");
    }

    @Test
    public void serverListComesFromTheConfigServer() throws Exception
    {
        ConfigServer.start();
        // A one-element array lets the callback lambda store its result.
        String[] sGot = new String[1];
        Tools.getNetConfig(app, sMsg -> {
            sGot[0] = sMsg.what + ":" + sMsg.obj;
            return false;
        });
        waitUntil(() -> sGot[0] != null);
        // what is 1 and obj holds the two loopback addresses joined by a dash.
        assertEquals("1:127.0.0.1-127.0.0.2", sGot[0]);
    }
}
