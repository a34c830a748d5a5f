/*
 * Drives the launch screen under Robolectric. One test checks the extras handed to the home screen
 * after the catalog fetch. The other two check that a missing network or a failed fetch leaves the
 * retry row visible, and that a later retry tap reaches the home screen. The AppRun helpers open
 * activities, return the next started intent and start the stub API. setMobile fakes the
 * connectivity that the splash acts on.
 */
package com.brasaza.cards;

import static com.brasaza.cards.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.brasaza.cards.images.MoreAppPOJO;
import com.brasaza.cards.images.TopWishesCategoryPOJO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashFetchesTheCatalogAndOpensHome() {
        Intent home = homeIntent();

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        ArrayList<TopWishesCategoryPOJO> categories = home.getParcelableArrayListExtra("categories");
        // The count must exclude the catalog entry with cate_id 25000, as the assertion message
        // records, so a change in filtering shows up here as a count of four.
        assertEquals("cate_id 25000 is left out", 3, categories.size());
        assertEquals("Good Morning", categories.get(0).getName());
        ArrayList<MoreAppPOJO> apps = home.getParcelableArrayListExtra("moreapps");
        assertEquals("Love Wishes", apps.get(0).getName());
        // Only a marker in each JSON string is checked here. FramesAndCreationTest and QuotesTest
        // feed the frame and quote strings to the screens that list them.
        assertTrue(home.getStringExtra("imageslist").contains("\"category\""));
        assertTrue(home.getStringExtra("strFrameCategory").contains("Birthday Frames"));
        assertTrue(home.getStringExtra("strQuotesCategory").contains("Love Quotes"));
    }

    @Test
    public void offlineShowsRetryAndATapFetchesOnceOnline() {
        startApi();
        // Both setup calls come before open because the splash acts on connectivity as soon as it
        // is created, as the visible retry row right after open shows.
        setMobile(NetworkInfo.State.DISCONNECTED);
        Splash splash = open(Splash.class, new Intent(Intent.ACTION_MAIN));
        View retry = splash.findViewById(R.id.retryContainer);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // A tap while still offline must leave the retry row visible rather than move on.
        splash.findViewById(R.id.imgRetry).performClick();
        assertEquals("still offline", View.VISIBLE, retry.getVisibility());

        setMobile(NetworkInfo.State.CONNECTED);
        splash.findViewById(R.id.imgRetry).performClick();
        // INVISIBLE, not GONE, is the state the splash gives the retry row once a retry succeeds.
        assertEquals(View.INVISIBLE, retry.getVisibility());
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void noCatalogShowsRetry() {
        startApi();
        String port = System.getProperty("http.proxyPort");
        // Pointing the proxy port at 1 while the splash opens makes this fetch end without a
        // catalog, as the assertions below expect. The finally restores the saved value so the
        // retry below and later tests use the previous setting.
        System.setProperty("http.proxyPort", "1");
        Splash splash;
        try {
            splash = open(Splash.class, new Intent(Intent.ACTION_MAIN));
            Dialog progress = ShadowDialog.getLatestDialog();
            // The progress dialog closing marks the end of the failed fetch. Only after that does
            // it mean something that no activity was started and the splash is still open.
            waitFor(() -> !progress.isShowing());
            assertFalse("the fetch has ended", progress.isShowing());
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // With the port restored, the retry tap fetches again and this time goes on to the home
        // screen.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.retryContainer).getVisibility());
        splash.findViewById(R.id.imgRetry).performClick();
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    private static void setMobile(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi info is cleared so only the mobile entry reports a network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // The detailed state follows the coarse one: CONNECTED for CONNECTED, DISCONNECTED for
        // anything else.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, state));
    }
}
