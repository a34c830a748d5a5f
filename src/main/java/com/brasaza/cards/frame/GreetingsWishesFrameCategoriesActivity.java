package com.brasaza.cards.frame;

import android.content.Intent;
import android.os.Bundle;

import com.brasaza.cards.GreetingsWishesFrameActivity;
import com.brasaza.cards.images.TopWishesMainCategoriesPickup;

/**
 * The frame categories of the "strJsonFrame" extra, listed as the quote pickup lists its
 * categories; a tap opens the frame screen for that category.
 */
public class GreetingsWishesFrameCategoriesActivity extends TopWishesMainCategoriesPickup {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("strJsonQyuote", getIntent().getStringExtra("strJsonFrame"));
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Top Wishes Frames");
    }

    @Override
    public void onItemSelect(int position) {
        Intent intent = new Intent(this, GreetingsWishesFrameActivity.class);
        intent.putExtra("cate_id", topWishesCategoryPOJO.get(position).getId());
        intent.putExtra("cate_name", topWishesCategoryPOJO.get(position).getName());
        startActivity(intent);
    }
}
