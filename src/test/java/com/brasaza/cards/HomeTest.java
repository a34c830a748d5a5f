/*
 * Robolectric tests of the home screen and the app menu. They check that each of the eight home
 * tiles starts its screen or link, that the rating prompt follows the "progress" counters, and
 * that the more-apps list opens store links. They also check that each menu item of the category
 * gallery starts its target. homeIntent starts ApiServer and runs Splash, so the home intent
 * carries three image categories, the frame and quote JSON and three more-apps entries.
 */
package com.brasaza.cards;

import static com.brasaza.cards.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brasaza.cards.frame.GreetingsWishesFrameCategoriesActivity;
import com.brasaza.cards.images.MoreAppsActivity;
import com.brasaza.cards.images.TopWishesCategoriesGallery;
import com.brasaza.cards.images.TopWishesGalleryActivity;
import com.brasaza.cards.images.TopWishesWishesSettings;
import com.brasaza.cards.quote.TopWishesMainCategories;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachTileOpensItsScreen() {
        // homeIntent runs Splash first, so the home screen gets the same extras it gets at launch.
        HomeActivity home = open(HomeActivity.class, homeIntent());
        RecyclerView tiles = home.findViewById(R.id.rvMenuList);
        // Eight tiles: positions 0 to 4 open screens, 5 shares, 6 opens the privacy policy and 7
        // the store page.
        assertEquals(8, tiles.getAdapter().getItemCount());
        assertEquals("Images", ((TextView) row(tiles, 0, R.id.tvMenuName)).getText().toString());

        Intent images = tap(home, tiles, 0);
        assertEquals(TopWishesGalleryActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(3, images.getParcelableArrayListExtra("categories").size());
        Intent frames = tap(home, tiles, 1);
        assertEquals(GreetingsWishesFrameCategoriesActivity.class.getName(), frames.getComponent().getClassName());
        assertTrue(frames.getStringExtra("strJsonFrame").contains("Love Frames"));
        // Tapping the frames tile also sets the static frame drawable that the frame screen reads.
        assertEquals(R.drawable.frame1, GreetingsWishesFrameActivity.imgid);
        Intent quotes = tap(home, tiles, 2);
        assertEquals(TopWishesMainCategories.class.getName(), quotes.getComponent().getClassName());
        assertTrue(quotes.getStringExtra("strJsonQuote").contains("Life Quotes"));
        assertEquals(MyImageViewer.class.getName(), tap(home, tiles, 3).getComponent().getClassName());
        Intent moreApps = tap(home, tiles, 4);
        assertEquals(MoreAppsActivity.class.getName(), moreApps.getComponent().getClassName());
        assertEquals(3, moreApps.getParcelableArrayListExtra("moreapps").size());

        Intent share = tap(home, tiles, 5);
        // Sharing goes through a chooser, so the text is checked on the wrapped intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text ends with the store link built from the package name, followed by a newline.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.brasaza.cards\n"));
        assertEquals("http://wishes-api.example/privacy_policy.html", tap(home, tiles, 6).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.brasaza.cards", tap(home, tiles, 7).getDataString());
    }

    @Test
    public void ratingPromptComesOnEveryFifthStartUntilRated() {
        // Read through the application's preferences so the test sees the same file the home
        // screen writes.
        SharedPreferences progress = RuntimeEnvironment.getApplication().getSharedPreferences("progress", Context.MODE_PRIVATE);
        open(HomeActivity.class, new Intent());
        // With fresh counters the first start shows no prompt.
        assertNull("first start", ShadowDialog.getLatestDialog());

        // Seeded at 9 so this start becomes the tenth, which the test expects to prompt.
        progress.edit().putInt("appUsedCount", 9).apply();
        open(HomeActivity.class, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        // OK marks the app as rated, and the count has moved on to 10.
        assertEquals(1, progress.getInt("isRateClicked", 0));
        assertEquals(10, progress.getInt("appUsedCount", 0));
        // The store link is started from the application context, hence the check on the
        // application's queue and on the NEW_TASK flag that such a start needs.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.brasaza.cards", store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // 14 makes the next start the fifteenth, another multiple of five, so only the rated flag
        // can account for the missing dialog.
        progress.edit().putInt("appUsedCount", 14).apply();
        // Clears the earlier dialog so getLatestDialog can only return one shown by the next
        // start.
        ShadowDialog.reset();
        open(HomeActivity.class, new Intent());
        assertNull("rated: no more prompts", ShadowDialog.getLatestDialog());
    }

    @Test
    public void moreAppsListsTheCatalogsAppsAndOpensTheirLinks() {
        Intent home = homeIntent();
        // Opens more apps with the home intent's extras, which carry the "moreapps" list.
        MoreAppsActivity moreApps = open(MoreAppsActivity.class, new Intent().putExtras(home.getExtras()));
        RecyclerView list = moreApps.findViewById(R.id.rv_container);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Festival Greetings", ((TextView) row(list, 1, R.id.tvCateName)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A tap on row 1 opens that app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.festival", next(moreApps).getDataString());
    }

    @Test
    public void applicationMenuActions() {
        // Started with no extras; only the options menu is used.
        TopWishesCategoriesGallery screen = open(TopWishesCategoriesGallery.class, new Intent());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_settings));
        assertEquals(TopWishesWishesSettings.class.getName(), next(screen).getComponent().getClassName());
        shadowOf(screen).clickMenuItem(R.id.action_moreapp);
        assertEquals("https://play.google.com/store/apps/developer?id=Brasaza", next(screen).getDataString());
        shadowOf(screen).clickMenuItem(R.id.action_privacy);
        assertEquals("http://wishes-api.example/privacy_policy.html", next(screen).getDataString());
        shadowOf(screen).clickMenuItem(R.id.action_rateus);
        assertEquals("https://play.google.com/store/apps/details?id=com.brasaza.cards", next(screen).getDataString());
        shadowOf(screen).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, next(screen).getAction());
    }

    /**
     * Some tiles start from the activity and others from the application context, so the intent is
     * taken from whichever queue has one. getNextStartedActivity removes it, so each tap reads a
     * new intent.
     */
    private static Intent tap(HomeActivity home, RecyclerView tiles, int position) {
        row(tiles, position, R.id.lnrvMainContainer).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        return started != null ? started : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
