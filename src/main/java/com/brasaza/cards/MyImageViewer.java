/*
 * Lists every file in the shared image folder, by absolute path, in a vertical list below a banner
 * ad, using the image feed adapter. getImageFolder is the one place that decides where saved
 * images live, so the frame screen writes to the same folder this screen reads from.
 */
package com.brasaza.cards;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brasaza.cards.images.TopWishesImageFeedAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Your Creation: the images saved in the app's image folder; a tap opens one full screen.
 */
public class MyImageViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_image_gallery);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Your Creation");
        AdView mAdView = findViewById(R.id.adView_2);
        mAdView.loadAd(new AdRequest.Builder().build());

        ArrayList<Object> images = new ArrayList<>();
        // listFiles gives null when the folder does not exist yet, e.g. before the first save; the
        // list is then empty.
        File[] files = getImageFolder(this).listFiles();
        if (files != null) {
            for (File file : files) {
                // Paths go into the adapter's list as plain strings.
                images.add(file.getAbsolutePath());
            }
        }
        RecyclerView recyclerView = findViewById(R.id.rv_imgGallery);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TopWishesImageFeedAdapter(this, images));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * "Top Wishes Greetings" on external storage when it is mounted, else in the files dir: the
     * folder that the image downloads go to.
     */
    public static File getImageFolder(Context context) {
        // The storage state is checked on every call, so the folder can differ between a save and
        // a later listing if external storage is mounted or unmounted in between.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return new File(Environment.getExternalStorageDirectory(), "Top Wishes Greetings");
        }
        return new File(context.getFilesDir(), "Top Wishes Greetings");
    }
}
