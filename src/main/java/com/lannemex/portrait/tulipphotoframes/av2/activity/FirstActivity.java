/*
 * Runs the main screen: a toolbar and a navigation drawer over one fragment container,
 * frmContainer. On first creation it starts the ad helper, asks for a portrait splash and puts a
 * StartFragment in the container. Choosing a category in the drawer swaps in an AppListFragment
 * whose "type" argument is that category's label, and the toolbar title is set to the same label.
 * Back closes the drawer first; otherwise it restores the StartFragment and app title and unchecks
 * the item stored in selectedItemId. Share, rate and more-apps actions from both the options menu
 * and the drawer use the same three private helpers, which launch external intents.
 */
package com.lannemex.portrait.tulipphotoframes.av2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.ads.helper.AdManager;
import com.ads.helper.EventLogger;
import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.lannemex.portrait.tulipphotoframes.av2.drawer.PermissionHelper;
import com.lannemex.portrait.tulipphotoframes.av2.fragments.AppListFragment;
import com.lannemex.portrait.tulipphotoframes.av2.fragments.StartFragment;
import com.startapp.android.publish.ads.splash.SplashConfig;

public class FirstActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Id of the last drawer item tapped, whatever kind it is; onBackPressed uses it to clear that
     * item's checked state. It stays 0 until an item is chosen.
     */
    private int selectedItemId;
    /**
     * Kept as a field so the drawer and Back handlers can retitle it after onCreate.
     */
    private Toolbar toolbar;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // init is called on the shared instance before the splash is requested, and the splash
        // gets the saved state and a fixed portrait orientation.
        AdManager.getInstance(this).init(this);
        AdManager.getInstance(this).showSplash(this, savedInstanceState, false, SplashConfig.Orientation.PORTRAIT);

        // Replaces the main thread's policy with one that permits everything, so StrictMode no
        // longer flags or blocks disk or network work on this thread, including the
        // network-on-main-thread exception.
        StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder().permitAll();
        StrictMode.setThreadPolicy(builder.build());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        EventLogger.getInstance(getApplicationContext()).logEvent("First Activity onCreate");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button; syncState after
        // registering it draws the indicator to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A recreated activity keeps the content it restored.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.frmContainer, new StartFragment(), null).commit();
        // Runs on every creation, recreation included, and passes the root layout to the helper.
        PermissionHelper.checkPermissions(this, findViewById(R.id.relParent));

    }

    @Override
    protected void onDestroy() {
        // Removes whatever fragment sits in the container. commitAllowingStateLoss is used because
        // state may already be saved when onDestroy runs, and a plain commit would then throw.
        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.frmContainer)).commitAllowingStateLoss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch logs its own event. Exit finishes only this activity, and the method returns
        // true for any id.
        switch (item.getItemId()) {
            case R.id.exit_app:
                EventLogger.getInstance(getApplicationContext()).logEvent("FirstActivity Onclick Exit App");
                finish();
                break;

            case R.id.more_app:
                openMoreApps();
                EventLogger.getInstance(getApplicationContext()).logEvent("FirstActivity Onclick More App");
                break;

            case R.id.rate_us:
                rateApp();
                EventLogger.getInstance(getApplicationContext()).logEvent("FirstActivity Onclick RateUs");
                break;

            case R.id.share_app:
                shareApp();
                EventLogger.getInstance(getApplicationContext()).logEvent("FirstActivity Onclick ShareApp");
                break;
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Category items store their label under "type" and fall through to the swap below. Exit
        // also falls through after finish(). More, rate and share return early, so the current
        // content and title stay as they were.
        Bundle args = new Bundle();
        selectedItemId = item.getItemId();
        AppListFragment appListFragment = new AppListFragment();
        switch (item.getItemId()) {
            case R.id.navArtdesign:
                EventLogger.getInstance(getApplicationContext()).logEvent("FirstActivity Onclick Art & Design");
                args.putString("type", getString(R.string.art_design));
                break;
            case R.id.navFrames:
                EventLogger.getInstance(getApplicationContext()).logEvent("FirstActivity Onclick Frames");
                args.putString("type", getString(R.string.frames));
                break;
            case R.id.navEntertainnment:
                EventLogger.getInstance(getApplicationContext()).logEvent("FirstActivity Onclick Entertainment");
                args.putString("type", getString(R.string.entertainment));
                break;
            case R.id.navTools:
                EventLogger.getInstance(getApplicationContext()).logEvent("FirstActivity Onclick Tools");
                args.putString("type", getString(R.string.tools));
                break;
            case R.id.navLivewallpaper:
                EventLogger.getInstance(getApplicationContext()).logEvent("FirstActivity Onclick Live Wallpaper");
                args.putString("type", getString(R.string.live_wallpaper));
                break;
            case R.id.navSuit:
                EventLogger.getInstance(getApplicationContext()).logEvent("FirstActivity Onclick Suit");
                args.putString("type", getString(R.string.suit));
                break;
            case R.id.navExit:
                EventLogger.getInstance(getApplicationContext()).logEvent("FirstActivity Onclick  Navigation Exit App");
                finish();
                break;
            case R.id.navMore:
                EventLogger.getInstance(getApplicationContext()).logEvent("FirstActivity Onclick  Navigation More App");
                openMoreApps();
                return true;
            case R.id.nav_rate:
                EventLogger.getInstance(getApplicationContext()).logEvent("FirstActivity Onclick  Navigation RateUs");
                rateApp();
                return true;
            case R.id.nav_share:
                EventLogger.getInstance(getApplicationContext()).logEvent("FirstActivity Onclick  Navigation ShareApp");
                shareApp();
                return true;
        }
        appListFragment.setArguments(args);
        // The last back-stack entry is popped and the visible fragment removed. The new list is
        // then added under the back-stack name "startfragment", so Back from a category leads to
        // the start screen path in onBackPressed.
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.frmContainer)).commit();

        // Uses the same string given to the fragment; for an item that stored no type this is
        // null.
        toolbar.setTitle(args.getString("type"));
        getSupportFragmentManager().beginTransaction().replace(R.id.frmContainer, appListFragment).addToBackStack("startfragment").commit();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Gravity.START here and GravityCompat.START in onBackPressed refer to the same edge.
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, Back only closes it. Otherwise the container is reset to a new
        // StartFragment, the title to the app name and the last item unchecked.
        // super.onBackPressed then runs too, which pops the fragment back stack or finishes the
        // activity if the stack is empty.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.frmContainer, new StartFragment()).commit();
            toolbar.setTitle(R.string.app_name);
            // findItem returns null when selectedItemId is still 0 or not in the menu, hence the
            // check before unchecking.
            if (navigationView.getMenu().findItem(selectedItemId) != null)
                navigationView.getMenu().findItem(selectedItemId).setChecked(false);
            super.onBackPressed();
        }
    }

    /**
     * Builds a plain-text message from the app name and a store listing address made from the
     * package name, and sends it through a chooser so the user picks the target app.
     */
    private void shareApp() {
        String mes = "Hey! Try this app " + getString(R.string.app_name) + " \n" +
                "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n" +
                "(Open it in Google Play Store to Download the Application)";

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, mes);
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, "Share App To"));
    }

    private void rateApp() {
        // Opens the store listing for this package with ACTION_VIEW; whichever app handles that
        // https address shows it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
    }

    private void openMoreApps() {
        // The target address comes from the moreapps_url string resource and is not built from the
        // package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.moreapps_url))));
    }

}
