/*
 * Runs the photo-frame flow end to end, then the gallery of saved creations. A frame category is
 * picked and a photo is supplied through a registered content Uri. The framed result is saved to
 * the image folder and then appears in MyImageViewer, where a tap opens the zoom screen with the
 * file path. The other tests check that a drawable name given to the feed adapter loads that
 * drawable, and that an empty folder and non-JSON frame categories give empty lists.
 */
package com.brasaza.cards.frame;

import static com.brasaza.cards.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.brasaza.cards.GreetingsWishesFrameActivity;
import com.brasaza.cards.MyImageViewer;
import com.brasaza.cards.R;
import com.brasaza.cards.images.TopWishesImageFeedAdapter;
import com.brasaza.cards.images.TopWishesZoomActivity;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FramesAndCreationTest {

    @Test
    public void framedPhotoIsSavedAndListedInYourCreation() throws Exception {
        // imgid is a static field of the frame activity, so it is set here before that activity is
        // created rather than passed in the intent.
        GreetingsWishesFrameActivity.imgid = R.drawable.frame1;
        String frames = homeIntent().getStringExtra("strFrameCategory");
        GreetingsWishesFrameCategoriesActivity categories = open(GreetingsWishesFrameCategoriesActivity.class,
                new Intent().putExtra("cate_id", 2).putExtra("strJsonFrame", frames));
        assertEquals("Top Wishes Frames", categories.getSupportActionBar().getTitle());
        RecyclerView list = categories.findViewById(R.id.rvCategoryList);
        // The catalog string yields two frame categories. Row 1 is the one the next intent carries
        // as Love Frames in cate_name.
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1, R.id.relContainer).performClick();
        Intent frameIntent = next(categories);
        assertEquals("Love Frames", frameIntent.getStringExtra("cate_name"));

        GreetingsWishesFrameActivity frame = open(GreetingsWishesFrameActivity.class, frameIntent);
        assertNotNull(((ImageView) frame.findViewById(R.id.imgFrame)).getDrawable());
        frame.findViewById(R.id.btnPick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(frame).getNextStartedActivityForResult();
        assertEquals("image/*", ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The content resolver is given a real PNG for that Uri, so the activity's read of the
        // returned photo has bytes to decode.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo,
                new FileInputStream("stubs/api-data/greetings-api.example/img/wish1.png"));
        // receiveResult replays onActivityResult with the same request intent, as if the user had
        // chosen the registered Uri.
        shadowOf(frame).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertNotNull(((ImageView) frame.findViewById(R.id.imgPhoto)).getDrawable());

        frame.findViewById(R.id.btnSave).performClick();
        // Exactly one file is expected, so the folder must hold nothing before this save.
        File[] saved = MyImageViewer.getImageFolder(frame).listFiles();
        assertEquals(1, saved.length);
        assertEquals("Image saved at " + saved[0], ShadowToast.getTextOfLatestToast());
        assertTrue(saved[0].length() > 0);

        MyImageViewer viewer = open(MyImageViewer.class, new Intent());
        RecyclerView creations = viewer.findViewById(R.id.rv_imgGallery);
        assertEquals(1, creations.getAdapter().getItemCount());
        ImageView creation = (ImageView) row(creations, 0, R.id.imgItem1);
        // Glide loads off the main thread. The row holds a TransitionDrawable once the crossfade
        // from the placeholder starts, and its second layer is the loaded bitmap.
        waitFor(() -> creation.getDrawable() instanceof TransitionDrawable);
        assertTrue("shows the saved picture", creation.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) creation.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
        creation.performClick();
        Intent zoom = next(viewer);
        assertEquals(TopWishesZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // For a saved creation the zoom screen gets the absolute file path in imgUrl, where the
        // image gallery passes a remote URL.
        assertEquals(saved[0].getAbsolutePath(), zoom.getStringExtra("imgUrl"));
    }

    @Test
    public void aDrawableNameInTheListShowsThatDrawable() {
        MyImageViewer viewer = open(MyImageViewer.class, new Intent());
        RecyclerView list = viewer.findViewById(R.id.rv_imgGallery);
        // The adapter is swapped for one holding the bare name frame1, which is expected to load
        // as the packaged drawable rather than as a file or URL.
        list.setAdapter(new TopWishesImageFeedAdapter(viewer, new ArrayList<>(Collections.singletonList("frame1"))));
        ImageView image = (ImageView) row(list, 0, R.id.imgItem1);
        waitFor(() -> image.getDrawable() instanceof TransitionDrawable);
        assertTrue(image.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) image.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
    }

    @Test
    public void emptyFolderAndUnparsableFrameCategoriesShowEmptyLists() {
        MyImageViewer viewer = open(MyImageViewer.class, new Intent());
        assertEquals(0, ((RecyclerView) viewer.findViewById(R.id.rv_imgGallery)).getAdapter().getItemCount());

        // An HTML error page in place of JSON must not crash the screen. The category list is then
        // left with no adapter at all, not with an empty one.
        GreetingsWishesFrameCategoriesActivity categories = open(GreetingsWishesFrameCategoriesActivity.class,
                new Intent().putExtra("strJsonFrame", "<html>gateway error</html>"));
        assertNull(((RecyclerView) categories.findViewById(R.id.rvCategoryList)).getAdapter());
    }
}
