/*
 * Tests the image side of the app against the stub API. It goes from the category list to a
 * gallery, then through the save, share, direct share and zoom actions on gallery rows. It also
 * covers a download that fails and categories with no images. setUp starts the API and grants
 * storage and network permissions before each test, because these actions read and write the image
 * folder and fetch over the network. openCategory opens a gallery for a cate_id and waits for its
 * list adapter, which is set only once the background fetch ends.
 */
package com.brasaza.cards.images;

import static com.brasaza.cards.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaza.cards.MyImageViewer;
import com.brasaza.cards.R;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    @Before
    public void setUp() {
        startApi();
        // Granting these up front lets the activities' runtime permission checks pass without any
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET);
    }

    @Test
    public void categoriesOpenTheirImages() {
        TopWishesGalleryActivity categories = open(TopWishesGalleryActivity.class, homeIntent());
        RecyclerView list = categories.findViewById(R.id.rvCategoryList);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Birthday", ((TextView) row(list, 1, R.id.tvCategoryName)).getText().toString());

        row(list, 1, R.id.relContainer).performClick();
        Intent gallery = next(categories);
        assertEquals(TopWishesCategoriesGallery.class.getName(), gallery.getComponent().getClassName());
        // Row 1, named Birthday, carries cate_id 2, so list positions and category ids differ in
        // this data.
        assertEquals(2, gallery.getIntExtra("cate_id", 0));

        TopWishesCategoriesGallery images = open(TopWishesCategoriesGallery.class, gallery);
        RecyclerView imageList = images.findViewById(R.id.rv_imgGallery);
        // Images are fetched in the background, so the test waits for the adapter before counting.
        waitFor(() -> imageList.getAdapter() != null);
        assertEquals(2, imageList.getAdapter().getItemCount());
        assertEquals("Birthday", images.getSupportActionBar().getTitle());
    }

    @Test
    public void saveShareWhatsAppAndZoom() {
        TopWishesCategoriesGallery gallery = openCategory(1);
        RecyclerView list = gallery.findViewById(R.id.rv_imgGallery);
        // Category 1 holds three images, used below as rows 0 to 2.
        assertEquals(3, list.getAdapter().getItemCount());

        row(list, 0, R.id.tvSaveImg).performClick();
        // The save is expected under the name wish1.png in MyImageViewer's image folder, the same
        // folder the creations screen lists.
        File saved = new File(MyImageViewer.getImageFolder(gallery), "wish1.png");
        // The toast appears only when the background download finishes, so the test waits for its
        // prefix before comparing the full text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Images downloaded"));
        assertEquals("Images downloaded at==>" + saved, ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);

        // Sharing also stores wish2.png in the image folder, and the stream Uri goes through the
        // app's file provider authority instead of a raw file path.
        row(list, 1, R.id.tvShareImg).performClick();
        Intent share = next(gallery);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Uri stream = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.brasaza.cards.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/wish2.png"));
        assertTrue(new File(MyImageViewer.getImageFolder(gallery), "wish2.png").exists());

        // The direct share targets wish1.png and names one package on the intent instead of going
        // through a chooser.
        row(list, 0, R.id.txtWhatsAppShare).performClick();
        Intent whatsApp = next(gallery);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertTrue(((Uri) whatsApp.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/wish1.png"));

        row(list, 2, R.id.imgItem1).performClick();
        Intent zoom = next(gallery);
        assertEquals(TopWishesZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // Tapping the picture itself passes the remote URL, not a local file, to the zoom screen.
        assertEquals("http://greetings-api.example/img/wish5.png", zoom.getStringExtra("imgUrl"));
        ImageView image = open(TopWishesZoomActivity.class, zoom).findViewById(R.id.imgZoom);
        waitFor(() -> image.getDrawable() instanceof TransitionDrawable);
        assertTrue("fades in from the placeholder", ((TransitionDrawable) image.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
    }

    @Test
    public void failedDownloadIsNotReportedOrShared() {
        TopWishesCategoriesGallery gallery = openCategory(4);
        // Toasts are reset so that any toast at all, the success text included, fails the null
        // check below.
        ShadowToast.reset();
        row(gallery.findViewById(R.id.rv_imgGallery), 0, R.id.tvShareImg).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        // The download dialog closing marks the end of the attempt. After that there must be no
        // toast, no share intent and no wish6.png file.
        waitFor(() -> !download.isShowing());
        assertFalse(download.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(new File(MyImageViewer.getImageFolder(gallery), "wish6.png").exists());
    }

    @Test
    public void emptyOrUnusableCategoryShowsComingSoon() {
        // Category 3 and the unknown id 99 must both end with an empty adapter rather than none,
        // plus the coming-soon toast. The reset on each pass keeps the second check from seeing
        // the first one's toast.
        for (int category : new int[]{3, 99}) {
            ShadowToast.reset();
            TopWishesCategoriesGallery gallery = openCategory(category);
            assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.rv_imgGallery)).getAdapter().getItemCount());
            assertEquals("Images coming soon", ShadowToast.getTextOfLatestToast());
        }
    }

    private static TopWishesCategoriesGallery openCategory(int id) {
        TopWishesCategoriesGallery gallery = open(TopWishesCategoriesGallery.class,
                new Intent().putExtra("cate_id", id).putExtra("cate_name", "Category " + id));
        RecyclerView list = gallery.findViewById(R.id.rv_imgGallery);
        // Callers read the adapter right away and would get null if the fetch had not finished.
        waitFor(() -> list.getAdapter() != null);
        return gallery;
    }
}
