/*
 * Shows the quote text passed in the "selQuote" extra under a fixed toolbar title, with an up
 * arrow.
 */
package com.brasaza.cards.images;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.brasaza.cards.R;

/**
 * Shows the whole text of the "selQuote" extra.
 */
public class TopWishesFullQuoteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_quote);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Top Wishes Quotes");
        ((TextView) findViewById(R.id.tvFullQuote)).setText(getIntent().getStringExtra("selQuote"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like Back, returning to whichever screen started this one instead of to a fixed
        // parent.
        onBackPressed();
        return true;
    }
}
