/*
 * Lists the image categories it receives as a parcelable list and, on a tap, starts the category
 * gallery with that category's id and name. Without the list, as when a push notification launches
 * it, it hands off to Splash and closes, so the categories are loaded there.
 */
package com.brasaza.cards.images;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brasaza.cards.R;
import com.brasaza.cards.Splash;

import java.util.ArrayList;

/**
 * Lists the image categories of the "categories" extra; a tap opens that category's images. A push
 * notification opens it without categories: it then starts Splash, which fetches them, and finishes.
 */
public class TopWishesGalleryActivity extends AppCompatActivity implements TopWishesMainCategoryAdapter.onItemSelectedListner {
    /**
     * Filled only from the intent; onItemSelect indexes it by adapter position, so the adapter
     * must show this same list in the same order.
     */
    ArrayList<TopWishesCategoryPOJO> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories = getIntent().getParcelableArrayListExtra("categories");
        // Returns before setContentView, so no layout or ad is set up for a screen that is about
        // to close.
        if (categories == null) {
            startActivity(new Intent(this, Splash.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main_categories);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Top Wishes Images");

        AdView mAdView = (AdView) findViewById(R.id.adView_banner_main);
        mAdView.loadAd(new AdRequest.Builder().build());

        RecyclerView rvCategoryList = (RecyclerView) findViewById(R.id.rvCategoryList);
        rvCategoryList.setLayoutManager(new LinearLayoutManager(this));
        // This activity is both the host and the listener the adapter reports tapped positions to.
        rvCategoryList.setAdapter(new TopWishesMainCategoryAdapter(this, categories, this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onItemSelect(int pos) {
        Intent intent = new Intent(this, TopWishesCategoriesGallery.class);
        // The keys "cate_id" and "cate_name" are the same ones the frame and quote category
        // screens send.
        intent.putExtra("cate_id", categories.get(pos).getId());
        intent.putExtra("cate_name", categories.get(pos).getName());
        startActivity(intent);
    }
}
