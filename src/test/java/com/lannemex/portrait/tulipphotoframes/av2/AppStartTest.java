/*
 * Launches the app from its launcher intent and checks the screen it lands on: FirstActivity with
 * StartFragment in its container, the app name as toolbar title, the four main buttons visible and
 * a four-page intro pager. While it runs, plain HTTP goes through a local RelatedAppsServer, and a
 * PNG of the window is saved and its path printed.
 */
package com.lannemex.portrait.tulipphotoframes.av2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import apps.RelatedAppsServer;
import com.lannemex.portrait.tulipphotoframes.av2.activity.FirstActivity;
import com.lannemex.portrait.tulipphotoframes.av2.fragments.StartFragment;
import com.lannemex.portrait.tulipphotoframes.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The app's start: the README's start command runs this class. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherIntentShowsHomeScreen() throws Exception {
        // Port 0 lets the system pick a free port; the proxy properties are set before launch so
        // the app's plain HTTP requests made from the start screen reach this server.
        RelatedAppsServer server = new RelatedAppsServer();
        server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            Activity home = AppDriver.launch();
            assertTrue(home instanceof FirstActivity);
            assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.frmContainer) instanceof StartFragment);
            assertEquals(home.getString(R.string.app_name), ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
            for (int id : new int[]{R.id.btnCamera, R.id.btnGallery, R.id.btnWork, R.id.btnMore}) {
                assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
            }
            assertEquals(4, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
            // The activity was laid out by setup inside AppDriver.launch, so the decor view has a
            // real size to draw.
            File png = AppDriver.screenshot(home, "home");
            System.out.println("Home screen: " + png);
        } finally {
            // Stopped in finally so a failed assertion does not leave the server holding its port.
            server.stop();
        }
    }
}
