/*
 * Lists the quotes of one category, read from TopWishesDB_Helper using the "cate_id" extra, and
 * loads a banner ad. Tapping a row opens TopWishesFullQuoteActivity. The adapter's onItemClicked
 * instead returns the chosen message as this activity's result and closes it. The toolbar menu
 * offers settings and AppConstant's app actions, and home acts as back.
 */
package com.brasaza.cards.images;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brasaza.cards.AppConstant;
import com.brasaza.cards.R;

import java.io.IOException;
import java.util.ArrayList;

public class TopWishesMainActivity extends AppCompatActivity implements QuotesSelectionAdapter.onItemClickListner,QuotesAdapter.onItemSelectedListner {

    Toolbar toolbar;
    RecyclerView rvQuotesList;
    ArrayList<QuotesPOJO> quotesPOJOs = null;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_list);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Top Wishes Quotes");

        quotesPOJOs = new ArrayList<>();

        rvQuotesList = (RecyclerView) findViewById(R.id.rvQuotesList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvQuotesList.setLayoutManager(linearLayoutManager);
        rvQuotesList.setItemAnimator(new DefaultItemAnimator());

        AdView mAdView = (AdView)findViewById(R.id.adView_banner_2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Requires the launching intent to carry extras; getInt returns 0 when "cate_id" is
        // absent, and the value goes to TopWishesDB_Helper as its type.
        quotesPOJOs = getQuotes(getIntent().getExtras().getInt("cate_id"));

        // With no quotes no adapter is set, so the list stays empty.
        if (quotesPOJOs != null && quotesPOJOs.size() != 0) 
        {
            QuotesSelectionAdapter quotesAdapter = new QuotesSelectionAdapter(this, quotesPOJOs,this,rvQuotesList);
            rvQuotesList.setAdapter(quotesAdapter);
        }
    }

    /**
     * A failed create() ends the activity with an Error; when open() returns false, the empty list
     * made first is returned.
     */
    private ArrayList<QuotesPOJO> getQuotes(int type) 
    {
        ArrayList<QuotesPOJO> quotesList=new ArrayList<>();
        TopWishesDB_Helper sqLiteDbController = new TopWishesDB_Helper(getApplicationContext(),type);
        try {
            sqLiteDbController.create();
        }
        catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        if (sqLiteDbController.open()) {
            quotesList = sqLiteDbController.getAllQuotes();
        }
        return quotesList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.application_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(getApplicationContext(),TopWishesWishesSettings.class));
                return true;
            case R.id.action_moreapp:
                AppConstant.moreAppFunc(this);
                return true;
            case R.id.action_share:
                AppConstant.shareApp(this);
                return true;
            case R.id.action_rateus:
                AppConstant.rateUsFunc(this);
                return true;
            case R.id.action_privacy:
                AppConstant.privacy_policy(this);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens the full quote for the tapped row's name; any exception, such as a position outside
     * the list, is caught and the tap does nothing.
     */
    @Override
    public void onItemSelect(int position) {
        try {
            Intent intent = new Intent(this,TopWishesFullQuoteActivity.class);
            intent.putExtra("selQuote",quotesPOJOs.get(position).getName());
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Puts the message on this activity's own launching intent and returns it with RESULT_OK; when
     * TopWishesMainCategoriesPickup started this activity, its onActivityResult passes the message
     * on to its own caller.
     */
    @Override
    public void onItemClicked(String message) {
        Intent intent=getIntent();
        intent.putExtra("message",message);
        setResult(Activity.RESULT_OK, intent);	//set result 1st arg is RESULT_OK if data has been set successfully
        finish();
    }
}
