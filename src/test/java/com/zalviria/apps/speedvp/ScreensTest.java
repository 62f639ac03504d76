/*
 * Walks the app's screens the way a user would, through Host, which is given view names such as
 * "wl_acc", lengths of looper time in milliseconds and checks on the activity in front.
 * HostWallpaper, set as a shadow, lets the wallpaper test read back the bytes that were set.
 * home() marks the first run as done in the all_info_data preferences, so launch lands on
 * StartActivity, and most tests begin there. storePage checks store links by skipping any other
 * activities that were started. Static state the tests change, namely the country code, the
 * organic flag and the ad manager's instance, is reset around each test.
 */
package com.zalviria.apps.speedvp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrotra.ad.lib.ammg;
import com.talrotra.ad.lib.mainlib;
import com.talrotra.ad.lib.maskview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The app's screens as a user goes through them from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWallpaper.class)
public class ScreensTest
{
    private Host host;

    @Before
    public void setUp() throws Exception
    {
        // serverPick and everyFlag change this static country code, which would otherwise carry
        // into later tests.
        StartActivity.m_cty = "us";
        mainlib.m_isOrg = false;
        host = new Host();
    }

    @After
    public void tearDown() throws Exception
    {
        host.quit();
        // The ad units that a test gave stay in the ad manager's singleton: a fresh one has none.
        java.lang.reflect.Field ads = ammg.class.getDeclaredField("m_this");
        ads.setAccessible(true);
        ads.set(null, null);
    }

    private Host home()
    {
        // FrVal 1 is the value that accepting the first-run panel stores; writing it first lets
        // launch skip the panel, and commit writes it before launch reads it.
        host.app.getSharedPreferences("all_info_data", Context.MODE_PRIVATE).edit().putInt("FrVal", 1).commit();
        host.launch();
        assertTrue(host.front() instanceof StartActivity);
        return host;
    }

    private String text(int id)
    {
        return ((TextView)host.front().findViewById(id)).getText().toString();
    }

    private String storePage()
    {
        Intent intent;
        // Consumes and skips every started activity whose action is not ACTION_VIEW; the loop body
        // is empty because the condition does the work.
        while(!Intent.ACTION_VIEW.equals((intent = shadowOf(host.app).getNextStartedActivity()).getAction()))
        {
        }
        return intent.getPackage() + " " + intent.getData();
    }

    @Test
    public void firstRunAcceptStoresAndMovesHome()
    {
        // With no FrVal stored, launch stays on LauncherActivity with the walbg panel showing.
        assertTrue(host.launch() instanceof LauncherActivity);
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.walbg).getVisibility());
        host.tap("fr_pri");
        assertEquals("com.android.vending market://details?id=com.zalviria.apps.speedvp", storePage());
        host.tap("wl_acc");
        // 3.5 s of looper time covers the move from the launcher to home after accepting.
        host.run(3500);
        assertTrue(host.front() instanceof StartActivity);
        assertEquals(1, host.app.getSharedPreferences("all_info_data", Context.MODE_PRIVATE).getInt("FrVal", 0));
    }

    @Test
    public void firstRunCloseQuits()
    {
        host.launch();
        // Closing the panel ends the app: nothing is left in front and FrVal stays unset.
        host.tap("wl_cl");
        host.run(500);
        assertNull(host.front());
        assertEquals(0, host.app.getSharedPreferences("all_info_data", Context.MODE_PRIVATE).getInt("FrVal", 0));
    }

    @Test
    public void laterRunShowsNoPanelAndNoHoldingScreen()
    {
        home();
        // Only home is on the stack, so no holding screen was opened on this start.
        assertEquals(1, host.stack.size());
        assertEquals(View.GONE, host.front().findViewById(R.id.mrate_bg).getVisibility());
    }

    @Test
    public void sideMenuOpensItsScreens()
    {
        home();
        View menu = host.front().findViewById(R.id.menu_t1);
        // The menu stays hidden until main_sysbtn toggles it.
        assertTrue(!menu.isShown());
        host.tap("main_sysbtn");
        assertTrue(menu.isShown());
        host.tap("menu_t4");
        assertEquals("com.android.vending market://details?id=com.zalviria.apps.speedvp", storePage());
        host.tap("menu_t3");
        host.run(200);
        assertTrue(host.front() instanceof AboutActivity);
        // The About screen must show BuildConfig.VERSION_NAME somewhere in its text.
        assertTrue(text(host.id("about_ver")).contains(BuildConfig.VERSION_NAME));
        host.tap("backbtn");
        host.run(200);
        assertTrue(host.front() instanceof StartActivity);
        host.tap("main_sysbtn");
        host.tap("menu_t1");
        host.run(200);
        assertTrue(host.front() instanceof RateActivity);
    }

    @Test
    public void rateScreenSendsGoodRatingsToTheStore()
    {
        home();
        host.tap("main_sysbtn");
        host.tap("menu_t1");
        host.run(200);
        // star_4 must then show the filled v_pro_rate_star1 and star_5 the empty v_pro_rate_star0,
        // so the tapped star is lit and the one after it is not.
        host.tap("star_4");
        ImageView star4 = host.front().findViewById(R.id.star_4);
        ImageView star5 = host.front().findViewById(R.id.star_5);
        assertEquals(R.drawable.v_pro_rate_star1, shadowOf(star4.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.v_pro_rate_star0, shadowOf(star5.getDrawable()).getCreatedFromResId());
        // With four stars picked, confirming is expected to open the store page.
        host.tap("rate_sure");
        assertEquals("com.android.vending market://details?id=com.zalviria.apps.speedvp", storePage());
    }

    @Test
    public void ratingOverlayShowsOnceAfterTheConnectedScreen()
    {
        home();
        host.front().startActivity(new Intent(host.front(), ConedActivity.class));
        host.run(200);
        // Coming back from the connected screen is what brings the rating overlay up on home.
        host.back();
        host.run(200);
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.mrate_bg).getVisibility());
        host.tap("mrate_star_2");
        // Two stars followed by sure must close the overlay without opening anything; peek leaves
        // the started-activity queue untouched.
        host.tap("mrate__sure");
        assertEquals(View.GONE, host.front().findViewById(R.id.mrate_bg).getVisibility());
        assertNull(shadowOf(host.app).peekNextStartedActivity());
        host.back();
        host.tap("main_sysbtn");
        host.tap("menu_t1");
        host.run(200);
        host.back();
        host.run(200);
        // A later return to home, here from RateActivity, must not bring the overlay up a second
        // time.
        assertEquals(View.GONE, host.front().findViewById(R.id.mrate_bg).getVisibility());
    }

    @Test
    public void adsShowOnHomeTheConnectedScreenAndAfterAServerPick()
    {
        // Called before home() so that the screens below find ads to place.
        mainlib.setTest();
        mainlib.cacheAd();
        home();
        // One child in each ad frame means an ad view was placed there.
        assertEquals(1, ((FrameLayout)host.front().findViewById(R.id.main_adbg)).getChildCount());
        host.front().startActivity(new Intent(host.front(), ConedActivity.class));
        host.run(200);
        assertEquals(1, ((FrameLayout)host.front().findViewById(R.id.coned_adbg)).getChildCount());
        host.tap("con_serbtn");
        host.run(200);
        // Picking a server shows maskview, which InterstitialAd.show opens; 1200 ms outlasts its
        // one second, after which home is in front again.
        host.tapRow("nodelist", 0);
        host.run(200);
        assertTrue(host.front() instanceof maskview);
        host.run(1200);
        assertTrue(host.front() instanceof StartActivity);
    }

    @Test
    public void serverPickMarksTheRowAndHomeShowsItsCountry()
    {
        home();
        host.tap("m_nodebtn");
        host.run(200);
        // node_top2txt switches to the list under node_vnodebg, and node_top1txt switches back to
        // the list whose row 2 is Spain.
        host.tap("node_top2txt");
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.node_vnodebg).getVisibility());
        host.tap("node_top1txt");
        host.tapRow("nodelist", 2);
        host.run(200);
        assertTrue(host.front() instanceof StartActivity);
        // Picking the row sets the static country code to "es", and home then shows the country's
        // name.
        assertEquals("es", StartActivity.m_cty);
        assertEquals("Spain", text(R.id.m_node_txt));
    }

    @Test
    public void aRecycledServerRowIsNotMarkedForTheRowItShowedBefore()
    {
        home();
        host.tap("m_nodebtn");
        host.run(200);
        host.tap("node_top2txt");
        host.run(50);
        NodeActivity nodes = (NodeActivity)host.front();
        RecyclerView list = nodes.findViewById(R.id.vnodelist);
        // room for two rows, so four rows down the first row's view shows the sixth
        list.getLayoutParams().height = 2 * list.getChildAt(0).getHeight();
        list.requestLayout();
        host.run(50);
        for(int i = 0; i < 4; i++)
        {
            // Four scrolls of one row height each, with layout run between them so that views get
            // recycled.
            list.scrollBy(0, list.getChildAt(0).getHeight());
            host.run(50);
        }
        // Marks row 0, which is now scrolled out of view; no recycled view showing another row may
        // show it as selected.
        nodes.m_VNodeAdapter.setSlt(0, true);
        for(int i = 0; i < list.getChildCount(); i++)
        {
            ImageView slt = list.getChildAt(i).findViewById(R.id.node_slt);
            // Every row on screen must show v_node_disselected.
            assertEquals(R.drawable.v_node_disselected, shadowOf(slt.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void everyFlagShowsItsOwnCountryName()
    {
        // Set before home() so both home and the connected screen read "pl" and must show Poland.
        StartActivity.m_cty = "pl";
        home();
        assertEquals("Poland", text(R.id.m_node_txt));
        host.front().startActivity(new Intent(host.front(), ConedActivity.class));
        host.run(200);
        assertEquals("Poland", text(R.id.coned_cytxt));
        // Adapters built on empty lists must still name a code, so getCtyName cannot depend on the
        // rows.
        assertEquals("Russia", new NodeAdapter(new ArrayList<>()).getCtyName("ru"));
        assertEquals("Russia", new VNodeAdapter(new ArrayList<>()).getCtyName("ru"));
    }

    @Test
    public void wallpaperSetIsTheTappedPicture() throws Exception
    {
        home();
        host.tap("main_picbtn");
        host.run(200);
        RecyclerView grid = host.front().findViewById(R.id.wlpiclist);
        // At least three pictures, so index 1 is a valid row.
        assertTrue(grid.getAdapter().getItemCount() >= 3);
        // Row 1 is the second picture, whose asset is wallpic/p2.png, as the final check expects.
        host.tapRow("wlpiclist", 1);
        host.run(200);
        assertTrue(host.front() instanceof WllpicbgActivity);
        host.tap("wlstbtn");
        // The toast confirms the set before the screen goes back to the grid.
        assertEquals("Wallpaper set success", ShadowToast.getTextOfLatestToast());
        host.run(200);
        assertTrue(host.front() instanceof WllpicActivity);
        // HostWallpaper keeps the last bytes set, and they must equal the asset file read
        // directly.
        assertArrayEquals(host.app.getAssets().open("wallpic/p2.png").readAllBytes(), HostWallpaper.m_set);
    }

    @Test
    public void appsListTogglesAndStoresLeftOutApps()
    {
        home();
        host.tap("main_sysbtn");
        host.tap("menu_t2");
        host.run(200);
        SelectActivity select = (SelectActivity)host.front();
        assertTrue(select.m_ProxyAdapterInfo.size() > 0);
        String pkg = select.m_ProxyAdapterInfo.get(0).m_appInfo.packageName;
        host.tapRow("proxylist", 0);
        // The first tap adds the package to the list of left-out apps, and the second tap removes
        // it.
        assertTrue(select.getListVal().contains(pkg));
        host.tapRow("proxylist", 0);
        assertTrue(!select.getListVal().contains(pkg));
    }

    @Test
    public void returnFromBackgroundShowsTheHoldingScreenThenHome()
    {
        home();
        // Sends the app to the background, and 1 s passes before it comes back.
        host.home();
        host.run(1000);
        host.comeBack();
        host.run(100);
        // Coming back from the background first shows ResumeActivity, which must give way to home
        // within 2 s.
        assertTrue(host.front() instanceof ResumeActivity);
        host.run(2000);
        assertTrue(host.front() instanceof StartActivity);
    }
}
