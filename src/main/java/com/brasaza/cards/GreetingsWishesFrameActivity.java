/*
 * Lets the user pick a photo through a content chooser and shows it under the frame drawable held
 * in the static imgid. On save it composites photo and frame into a new PNG in MyImageViewer's
 * image folder. imgid must be set before the screen starts, since onCreate and saveImage both read
 * it. photo stays null until a pick succeeds, and saving without one writes the frame alone. The
 * "cate_name" extra only sets the toolbar title.
 */
package com.brasaza.cards;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Puts the frame imgid over a photo that the user picks, and saves the framed picture into the
 * app's image folder, where Your Creation lists it.
 */
public class GreetingsWishesFrameActivity extends AppCompatActivity {
    /**
     * The frame drawable, set by the caller before this screen starts.
     */
    public static int imgid;
    /**
     * Request code that ties the answer in onActivityResult to the chooser started by the pick
     * button.
     */
    private static final int PICK_IMAGE = 1;
    ImageView imgPhoto;
    Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Callers may leave out the extra; the fixed title covers that case.
        String cateName = getIntent().getStringExtra("cate_name");
        getSupportActionBar().setTitle(cateName == null ? "Top Wishes Frames" : cateName);

        imgPhoto = findViewById(R.id.imgPhoto);
        ((ImageView) findViewById(R.id.imgFrame)).setImageResource(imgid);
        findViewById(R.id.btnPick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and empty results leave the earlier photo in place.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // The chosen picture comes as a content URI, so it is read through the content
                // resolver rather than as a file path; a failed open is reported by a message and
                // keeps the earlier photo.
                InputStream in = getContentResolver().openInputStream(data.getData());
                photo = BitmapFactory.decodeStream(in);
                in.close();
                imgPhoto.setImageBitmap(photo);
            } catch (Exception e) {
                AppConstant.showMessage(this, "The picture could not be opened");
            }
        }
    }

    /**
     * Draws the photo, then the frame, at the frame's size and writes them as one PNG file.
     */
    void saveImage() {
        // The frame's pixel size sets the output size: for a 600x800 frame the result is 600x800,
        // and the photo is stretched into that whole rectangle whatever its own aspect ratio.
        Bitmap frame = BitmapFactory.decodeResource(getResources(), imgid);
        Bitmap result = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect bounds = new Rect(0, 0, frame.getWidth(), frame.getHeight());
        if (photo != null) {
            // The photo is drawn first so that the frame, drawn second, lies over it; in the other
            // order the photo would cover the frame.
            canvas.drawBitmap(photo, null, bounds, null);
        }
        canvas.drawBitmap(frame, null, bounds, null);
        File folder = MyImageViewer.getImageFolder(this);
        // The folder may not exist before the first save; mkdirs does nothing when it already
        // does.
        folder.mkdirs();
        // The millisecond timestamp gives each save a new name, e.g. frame_1700000000000.png, so
        // earlier creations are not overwritten.
        File file = new File(folder, "frame_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            AppConstant.showMessage(this, "Image saved at " + file);
        } catch (Exception e) {
            AppConstant.showMessage(this, "The image could not be saved");
        }
    }
}
