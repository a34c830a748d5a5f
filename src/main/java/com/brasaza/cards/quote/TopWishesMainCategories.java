package com.brasaza.cards.quote;

import android.content.Intent;
import android.os.Bundle;

import com.brasaza.cards.images.SwipeQuoteActivity;
import com.brasaza.cards.images.TopWishesMainCategoriesPickup;

/**
 * The quote categories of the "strJsonQuote" extra, listed as the pickup lists them; a tap opens
 * that category's swipe cards.
 */
public class TopWishesMainCategories extends TopWishesMainCategoriesPickup {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("strJsonQyuote", getIntent().getStringExtra("strJsonQuote"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemSelect(int position) {
        Intent intent = new Intent(this, SwipeQuoteActivity.class);
        intent.putExtra("cate_id", topWishesCategoryPOJO.get(position).getId());
        intent.putExtra("cate_name", topWishesCategoryPOJO.get(position).getName());
        startActivity(intent);
    }
}
