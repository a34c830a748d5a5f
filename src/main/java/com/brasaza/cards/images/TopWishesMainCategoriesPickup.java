/*
 * Turns the JSON array passed in the "strJsonQyuote" extra into categories and shows them in a
 * one-column grid under a banner ad. Tapping a category starts TopWishesMainActivity for a result.
 * A message returned from there is passed back to this activity's own caller, and this activity
 * finishes. The flow therefore runs: caller, then this picker, then the quote list, with the
 * message travelling back the same way.
 */
package com.brasaza.cards.images;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brasaza.cards.AppConstant;
import com.brasaza.cards.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopWishesMainCategoriesPickup extends AppCompatActivity implements TopWishesMainCategoryAdapter.onItemSelectedListner{

    RecyclerView rvCategoryList;
    int cateType=0;
    Toolbar toolbar;
    /**
     * Filled by getQuoteCategories; onItemSelect indexes it with the adapter position, so its
     * order is the displayed order.
     */
    protected ArrayList<TopWishesCategoryPOJO> topWishesCategoryPOJO = new ArrayList<>();
    ArrayList<QuotesPOJO> quotesPOJOs = null;
    ArrayAdapter<TopWishesMainCategoryAdapter> quAdapter;
    TopWishesMainCategoryAdapter adapter=null;
    /**
     * Request code that onActivityResult matches to pick out results from TopWishesMainActivity.
     */
    private final static int REQUEST_FOR_MESSAGE = 101;
    JSONArray jsonQuotesCategoryArray;
    String isMessagePickup=null;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_categories);

        rvCategoryList = (RecyclerView) findViewById(R.id.rvCategoryList);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Top Wishes Quotes");

        AdView mAdView = (AdView)findViewById(R.id.adView_banner_main);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Any failure reading or parsing the extra, such as text that is not a JSON array, is
        // printed and adapter stays null, so the list shows no rows.
        try {
            String strJsonQyuote = getIntent().getStringExtra("strJsonQyuote");
            jsonQuotesCategoryArray = new JSONArray(strJsonQyuote);

            if (jsonQuotesCategoryArray == null && jsonQuotesCategoryArray.length() < 1)
            {
                return;
            }
            getQuoteCategories(jsonQuotesCategoryArray);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A grid with span 1 lays the categories out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rvCategoryList.setLayoutManager(layoutManager);
        rvCategoryList.setHasFixedSize(true);
        rvCategoryList.setItemAnimator(new DefaultItemAnimator());

        // Set only after the grid is configured; adapter is null here when parsing failed.
        rvCategoryList.setAdapter(adapter);
    }

    /**
     * Each element must be an object with an int "cate_id" and a string "catename"; an object
     * lacking either throws JSONException and is printed and skipped, so three elements with one
     * bad give two categories. The adapter is built after the loop, over the whole list.
     */
    private void getQuoteCategories(JSONArray jsonQuotesCategoryArray) {

        for(int i =0;i<jsonQuotesCategoryArray.length();i++)
        {
            try {
                JSONObject jsonObject=(JSONObject)jsonQuotesCategoryArray.get(i);
                TopWishesCategoryPOJO topWishesCategoryPOJO = new TopWishesCategoryPOJO(jsonObject.getInt("cate_id"),
                        jsonObject.getString("catename"), "");
                this.topWishesCategoryPOJO.add(topWishesCategoryPOJO);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter = new TopWishesMainCategoryAdapter(this, topWishesCategoryPOJO,this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.application_menu, menu);
        return true;
    }

    /**
     * Only RESULT_OK with data for REQUEST_FOR_MESSAGE passes "message" back through this
     * activity's own intent and finishes it; any other result leaves the picker open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if( requestCode == REQUEST_FOR_MESSAGE )
        {
            if( resultCode == Activity.RESULT_OK )
            {
                if( data != null )
                {
                    Intent intent = getIntent();
                    String strTitle = data.getStringExtra("message");
                    intent.putExtra("message",strTitle);
                    setResult(Activity.RESULT_OK, intent);	//set result 1st arg is RESULT_OK if data has been set successfully
                    finish();
                }
            }
        }
    }

    /**
     * Same menu handling as TopWishesMainActivity: settings opens TopWishesWishesSettings, the
     * other items call AppConstant, and home acts as back.
     */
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
     * Opens the quote list for the tapped category's id, passing isMessagePickup along, and waits
     * for its result under REQUEST_FOR_MESSAGE; exceptions are caught and ignored.
     */
    @Override
    public void onItemSelect(int position) {
        try {
            Intent intent = new Intent(this, TopWishesMainActivity.class);
            intent.putExtra("cate_id",topWishesCategoryPOJO.get(position).getId());
            intent.putExtra("isMessagePickup",isMessagePickup);
            startActivityForResult(intent,REQUEST_FOR_MESSAGE);
        } catch (Exception e) {
        }
    }
}
