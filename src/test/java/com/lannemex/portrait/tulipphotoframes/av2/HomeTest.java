package com.lannemex.portrait.tulipphotoframes.av2;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import apps.RelatedAppsServer;
import com.lannemex.portrait.tulipphotoframes.av2.activity.FirstActivity;
import com.lannemex.portrait.tulipphotoframes.av2.activity.ViewAlbumActivity;
import com.lannemex.portrait.tulipphotoframes.av2.fragments.StartFragment;
import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.IntConsumer;

/** Home screen: intro pager, options menu, drawer and its related-apps lists, back, permissions. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final RelatedAppsServer server = new RelatedAppsServer();
    private FirstActivity home;

    @Before
    public void setUp() throws Exception {
        server.start(0);
        proxy(server.port());
        home = (FirstActivity) AppDriver.launch();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    // A sandbox of its own (the extra package only sets it apart): StartFragment's page counter is
    // static, and home screens other tests leave open keep their real-time Timers ticking into it.
    @Test
    @Config(instrumentedPackages = "home.pager.alone")
    public void introPagerAdvancesEvery4sAndMoreAppsButtonsOpenStore() throws Exception {
        // 2 s in, the view is made again on the same fragment (as on a return from the back
        // stack): the old view's ticks must not go on beside the new one's.
        Thread.sleep(2000);
        again(home.getSupportFragmentManager().findFragmentById(R.id.frmContainer));
        ViewPager pager = home.findViewById(R.id.pager);
        for (int id : new int[]{R.id.btnMore, R.id.btnMoreApps}) {
            home.findViewById(id).performClick();
            assertView(home, home.getString(R.string.moreapps_url));
        }
        // The first tick (4 s) shows page 0, then one page every 4 s.
        AppDriver.waitFor(() -> pager.getCurrentItem() == 1);
        long t1 = System.currentTimeMillis();
        AppDriver.waitFor(() -> pager.getCurrentItem() != 1);
        long gap = System.currentTimeMillis() - t1;
        assertEquals(2, pager.getCurrentItem());
        assertTrue("gap " + gap, gap > 3000 && gap < 5000);
        long timers = timerThreads();
        select(R.id.navTools); // the start screen goes, and its timer with it
        AppDriver.waitFor(() -> timerThreads() < timers);
    }

    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** Destroys a fragment's view and makes it again, as a return from the back stack does. */
    private void again(Fragment fragment) {
        home.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    @Test
    public void optionsMenuAndDrawerMoreRateShareExit() throws Exception {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        check(id -> home.onOptionsItemSelected(toolbar.getMenu().findItem(id)),
                R.id.more_app, R.id.rate_us, R.id.share_app, R.id.exit_app);
        home = (FirstActivity) AppDriver.launch();
        check(this::select, R.id.navMore, R.id.nav_rate, R.id.nav_share, R.id.navExit);
    }

    private void check(IntConsumer choose, int more, int rate, int share, int exit) {
        choose.accept(more);
        assertView(home, home.getString(R.string.moreapps_url));
        choose.accept(rate);
        assertView(home, STORE + home.getPackageName());
        choose.accept(share);
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + home.getPackageName() + " "));
        assertFalse(home.isFinishing());
        choose.accept(exit);
        assertTrue(home.isFinishing());
    }

    @Test
    public void categoriesListRelatedAppsWithSponsoredSlots() throws Exception {
        int[] ids = {R.id.navSuit, R.id.navArtdesign, R.id.navEntertainnment, R.id.navTools,
                R.id.navLivewallpaper, R.id.navFrames};
        String[] types = {"", "11121", "111", "111211", "1", "111211121"};
        for (int i = 0; i < ids.length; i++) {
            select(ids[i]);
            String title = home.getString(new int[]{R.string.suit, R.string.art_design,
                    R.string.entertainment, R.string.tools, R.string.live_wallpaper, R.string.frames}[i]);
            assertEquals(title, ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
            assertEquals(title, types[i], listed());
        }
        // The list's view made again on the same fragment: the same apps, once.
        again(home.getSupportFragmentManager().findFragmentById(R.id.frmContainer));
        assertEquals("111211121", listed());
        RecyclerView list = home.findViewById(R.id.list);
        AppDriver.waitFor(() -> list.getChildCount() > 3);
        assertEquals("Sponsored", ((TextView) list.getChildAt(3).findViewById(R.id.appName)).getText().toString());
        assertEquals("Rose Photo Frames", ((TextView) list.getChildAt(0).findViewById(R.id.appName)).getText().toString());
        AppDriver.tap(list, list.getChildAt(0));
        assertView(home, STORE + "com.example.roseframes");

        // What the app posts, seen by a stand-in that answers 503; then no server at all.
        String[] body = {null};
        HttpServer spy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        spy.createContext("/", x -> {
            body[0] = new String(x.getRequestBody().readAllBytes());
            x.sendResponseHeaders(503, -1);
            x.close();
        });
        spy.start();
        proxy(spy.getAddress().getPort());
        select(R.id.navTools);
        TextView message = home.findViewById(R.id.txtconnection);
        AppDriver.waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertTrue(body[0], body[0].contains("type=Tools") && body[0].contains("apppackage=" + home.getPackageName()));
        spy.stop(0);
        select(R.id.navArtdesign);
        TextView down = home.findViewById(R.id.txtconnection);
        AppDriver.waitFor(() -> down.getVisibility() == View.VISIBLE);
        assertEquals("Check Your Internet Connection.", down.getText().toString());
    }

    /** The view types of the list shown once it has come, or "" for the no-apps message. */
    private String listed() throws InterruptedException {
        RecyclerView list = home.findViewById(R.id.list);
        TextView message = home.findViewById(R.id.txtconnection);
        AppDriver.waitFor(() -> list.getAdapter() != null || message.getVisibility() == View.VISIBLE);
        if (list.getAdapter() == null) {
            assertEquals("No Releted App Found .", message.getText().toString());
            return "";
        }
        StringBuilder got = new StringBuilder();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) got.append(list.getAdapter().getItemViewType(p));
        return got.toString();
    }

    @Test
    public void backClosesDrawerThenReturnsToStart() throws Exception {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        for (int i = 0; i < toolbar.getChildCount(); i++) { // the drawer toggle
            if (toolbar.getChildAt(i).getContentDescription() != null) toolbar.getChildAt(i).performClick();
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        select(R.id.navTools);
        RecyclerView loading = home.findViewById(R.id.list);
        home.onBackPressed(); // before the list has come
        AppDriver.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frmContainer) instanceof StartFragment);
        assertEquals(home.getString(R.string.app_name), toolbar.getTitle().toString());
        assertFalse(nav().getMenu().findItem(R.id.navTools).isChecked());
        assertFalse(home.isFinishing());
        AppDriver.waitFor(() -> loading.getAdapter() != null); // the late answer must not crash the app
    }

    @Test
    public void permissionsAskedAtStartAndStorageRationaleThenGrant() throws Exception {
        String[] storage = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(new String[]{CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        AppDriver.grant(CAMERA);
        home = (FirstActivity) AppDriver.launch();
        assertArrayEquals(storage, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        answer(false);

        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        // Gallery: the rationale, OK asks, the user denies: nothing runs. My Work: the same, granted: it opens.
        for (int id : new int[]{R.id.btnGallery, R.id.btnWork}) {
            PermissionsRequest before = shadowOf(home).getLastRequestedPermission();
            home.findViewById(id).performClick();
            AppDriver.idle();
            assertSame(before, shadowOf(home).getLastRequestedPermission());
            TextView bar = home.findViewById(R.id.snackbar_text);
            assertEquals(home.getString(R.string.permission_readexternalstorage_rationale), bar.getText().toString());
            ((View) bar.getParent()).findViewById(R.id.snackbar_action).performClick();
            assertArrayEquals(storage, shadowOf(home).getLastRequestedPermission().requestedPermissions);
            answer(id == R.id.btnWork);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (id == R.id.btnGallery) assertNull(next(home));
        }
        assertAlbum();
        home.findViewById(R.id.btnMyWork).performClick();
        assertAlbum();
        home = (FirstActivity) AppDriver.launch();
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    private void assertAlbum() {
        assertEquals(ViewAlbumActivity.class.getName(), next(home).getComponent().getClassName());
    }

    /** Answers the permission dialog last shown, as the system does (which also ends that request). */
    private void answer(boolean grant) {
        Intent ask = null;
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) ask = i;
        AppDriver.answer(home, ask, grant);
    }

    /** Picks a drawer entry as NavigationView does: the listener, then checking the entry if it accepted. */
    private void select(int id) {
        MenuItem item = nav().getMenu().findItem(id);
        if (home.onNavigationItemSelected(item) && item.isCheckable()) item.setChecked(true);
        AppDriver.idle();
    }

    private NavigationView nav() {
        return home.findViewById(R.id.nav_view);
    }

    /** Runs the drawer's slide to its end: time passes and the frames' computeScroll runs. */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            drawer.computeScroll();
        }
        AppDriver.idle();
    }

    private static void assertView(Activity from, String url) {
        Intent intent = next(from);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /** The next activity started, past the permission dialogs Robolectric records as started too. */
    private static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null && intent.getComponent() == null && intent.getPackage() != null ? next(from) : intent;
    }

    private static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }
}
