package com.brasaza.cards.images;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brasaza.cards.R;

/**
 * Shows the image of the "imgUrl" extra (a URL or a file path) over the whole screen.
 */
public class TopWishesZoomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        ImageView imgZoom = (ImageView) findViewById(R.id.imgZoom);
        Glide.with(this)
                .load(getIntent().getStringExtra("imgUrl"))
                .placeholder(R.drawable.ic_process)
                .into(imgZoom);
    }
}
