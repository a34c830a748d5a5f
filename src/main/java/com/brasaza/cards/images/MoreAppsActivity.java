/*
 * Lists promoted apps passed in by the caller; each row shows an icon and a name and opens its
 * link when tapped. onCreate sets up the toolbar and then runs three steps. initView loads a
 * banner ad and binds the RecyclerView, giveAppReview counts creations in shared preferences and
 * may show a rating dialog, and checkForUpdate starts a Play Store update check. The preference
 * editor made in giveAppReview is reused later by the rating dialog's OK button. Sharing, market
 * links and activity launching are small helpers that swallow their failures.
 */
package com.brasaza.cards.images;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brasaza.cards.AppConstant;
import com.brasaza.cards.R;
import com.rampo.updatechecker.UpdateChecker;
import com.rampo.updatechecker.store.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppsActivity extends AppCompatActivity {
    Toolbar toolbar;
    NavigationView navigationView;
    private LinearLayout mainLayout;
    private TextView txtPrivacyPolicy;
    ArrayList<String> imgList=new ArrayList<>();
    Animation myAnim;
    Context context=this;
    LinearLayout lnrMainCntr;
    private AdView mAdView;
    /**
     * Filled from the "moreapps" extra in initView and handed to the adapter; the adapter's bind
     * and click code read this field directly, so it must remain that same list.
     */
    ArrayList<MoreAppPOJO> moreAppPOJOArrayList = new ArrayList<>();
    ArrayList<JSONArray> arrJson = new ArrayList<>();
    Map<String,Integer> cateIdList=new HashMap<>();
    Map<String,Integer> navCateType=new HashMap<>();
    String responce;
    /**
     * Assigned in giveAppReview and written again by the rating dialog's OK button, so
     * giveAppReview must run before that dialog can appear.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Static, so shared by every instance. OK sets it to 1 and Dismiss sets it to 0, but only the
     * OK path writes it to preferences.
     */
    static int isRateClickStatus = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("More Applications");
        context=this;


        initView();
        giveAppReview();
        checkForUpdate();
    }

    /**
     * Starts the given activity; if it is not declared, ActivityNotFoundException is ignored and
     * nothing happens.
     */
    void loadActivity(Class targetClass){
        try {
            Intent i = new Intent(this, targetClass);
            startActivity(i);
        }catch (ActivityNotFoundException e){}
    }



    public void checkForUpdate() {

        UpdateChecker checker = new UpdateChecker(this);
        checker.setStore(Store.GOOGLE_PLAY);
        checker.start();

    }

    /**
     * Makes the toolbar's up arrow act like Back; returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    //--------------Rateus ---------

    public void giveAppReview(){
        // Counts each creation of this activity. Example: a stored count of 4 becomes 5, and 5 % 5
        // is 0, so with isRateClicked still 0 the dialog is shown. Counts 6 to 9 show nothing, and
        // 10 asks again.
        preferences = getSharedPreferences("progress",
                Context.MODE_PRIVATE);
        int appUsed=0,updatedValue=0;
        int isRateClicked=preferences.getInt("isRateClicked", 0);
        appUsed=preferences.getInt("appUsedCount",0);
        updatedValue=appUsed+1;
        editor = preferences.edit();
        editor.putInt("appUsedCount",updatedValue);

        // ask for a rating every fifth start until the user has rated
        if(updatedValue%5==0 && isRateClicked==0){
            askForRating();
        }

        // Writes back the value just read, so this method never changes the rated flag; only the
        // dialog's OK button sets it to 1. apply saves the new count asynchronously.
        editor.putInt("isRateClicked",isRateClicked);
        editor.apply();

    }




    /**
     * Back can close this dialog, but a touch outside cannot. OK stores the rated flag so later
     * fifth creations skip the dialog, then starts the rating flow. Dismiss stores nothing, so the
     * next multiple of five asks again.
     */
    private void askForRating(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isRateClickStatus = 1;


                // Uses the editor from giveAppReview; apply persists isRateClicked=1 in the
                // "progress" preferences.
                editor.putInt("isRateClicked", isRateClickStatus);
                editor.apply();

                AppConstant.rateUsFunc(getApplicationContext());
                dialog.dismiss();
            }
        });

        Button btnDismiss = (Button) dialog.findViewById(R.id.btnDismiss);

        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                isRateClickStatus = 0;

            }
        });

        dialog.show();

    }

    /**
     * AlertDialog form of the rating prompt: "Rate it" opens a fixed store page and "Not now"
     * finishes this activity.
     */
    private void askForRatingold(int appUsed){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Please Rate Us");
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setMessage("Thanks for using the application. If you like Top Wishes please rate us! Your feedback is important for us!");
        dialog.setPositiveButton("Rate it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.app.bestwishes"));
                startActivity(browserIntent);

            }
        });

        dialog.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                 finish();
            }
        });

        dialog.show();
    }




    //---------------Rate us---------

    public void initView() {
        myAnim = AnimationUtils.loadAnimation(this, R.anim.image_rotate_animation);
        lnrMainCntr=(LinearLayout) findViewById(R.id.lnrMainCntr);
        // The banner request is sent before the extras are checked, so the ad loads even when the
        // list turns out empty and the method returns early.
        AdView mAdView = (AdView) findViewById(R.id.adView_banner_3);
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.inrAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        try {
            // getExtras() is null when the Intent has no extras. The exception is swallowed, the
            // list keeps its initial empty value, and setup continues with an empty adapter.
            moreAppPOJOArrayList = getIntent().getExtras().getParcelableArrayList("moreapps");

            // A null or empty list returns before the RecyclerView gets a layout manager or
            // adapter, so nothing is listed.
            if (moreAppPOJOArrayList==null || moreAppPOJOArrayList.size() < 1) {
                return;
            }

        }catch (Exception e){}
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager listLayoutManager = new GridLayoutManager(this,  1);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_container);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(listLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        lnrMainCntr.requestFocus();
        RecyclerView.Adapter mAdapter = new ImageGalleryAdapter(MoreAppsActivity.this, moreAppPOJOArrayList);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Parses a JSON object whose "message" key holds an array and returns each element as a
     * string. Example: {"message":["a","b"]} gives [a, b]. On a parse error the stack trace is
     * printed and the items added so far are returned, so the result may be empty but is never
     * null.
     */
    public ArrayList<String> getImgList(String response) {

        ArrayList<String> imgArrayList=new ArrayList<>();
        try {
            JSONObject jsons = new JSONObject(response);
            JSONArray smsJSONArray = jsons.getJSONArray("message");
            for(int i = 0; i < smsJSONArray.length(); i++)
            {
                imgArrayList.add(smsJSONArray.getString(i));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  imgArrayList;
    }

    /**
     * Opens the address with ACTION_VIEW. A null address, or one that no app handles, throws
     * inside the try and is ignored, so the tap does nothing.
     */
    public void gotoMarket(String downloadLink){
        try {
            Intent iMarket = new Intent(Intent.ACTION_VIEW);
            iMarket.setData(Uri.parse(downloadLink));
            startActivity(iMarket);
        }catch (Exception e){}
    }



    /**
     * Each row binds an icon through Glide and the app's name, and a tap opens that app's link.
     * Bind and click read the activity's moreAppPOJOArrayList while getItemCount reads arrUrlList;
     * initView passes that same list in, so the indices agree.
     */
    private class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.MyViewHolder> {

        private ArrayList<MoreAppPOJO> arrUrlList;
        private Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView mPhotoImageView;
            public TextView mCatName;

            public MyViewHolder(View view) {
                super(view);
                mPhotoImageView = (ImageView) view.findViewById(R.id.iv_photo);
                mCatName = (TextView) view.findViewById(R.id.tvCateName);

                view.setOnClickListener(this);
            }


            @Override
            public void onClick(View view) {
                // The position is NO_POSITION while the item is being removed or the data changed
                // without a new layout, so such clicks are ignored.
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {

                    String link = moreAppPOJOArrayList.get(pos).getIc_url();

                    MoreAppsActivity.this.gotoMarket(link);
                }

            }
        }

        public ImageGalleryAdapter(Context mContext, ArrayList<MoreAppPOJO> arrUrlList) {

            this.mContext = mContext;
            this.arrUrlList = arrUrlList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_activity, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            String strImgUrl=moreAppPOJOArrayList.get(position).getIc_appIcon();
            ImageView imageView = holder.mPhotoImageView;
            TextView cateName = holder.mCatName;
            // Glide shows the launcher icon until the icon address loads, and it replaces a
            // recycled row's earlier request with this one.
            Glide.with(mContext)
                    .load(strImgUrl)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(imageView);
            cateName.setText(moreAppPOJOArrayList.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return arrUrlList.size();
        }
    }

    /**
     * Shares a fixed promotional text ending in a store link built from this app's package name.
     * The chooser lets the user pick the target, and any failure is ignored.
     */
    void shareApp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "Top Wishes Greetings");
            sendIntent
                    .putExtra(
                            Intent.EXTRA_TEXT,
                            "Share Daily Wishes, Love Wishes, Valentine Week Wishes, Hindu Festival Wishes, Muslim Festival Wishes, Sikh Festival Wishes, Christian Festival Wishes, Pagan Festival Wishes, Jewish Festival Wishes, special wishes Pictures, Quotes, Frames and Stickers to your family members, relatives, friends and Loved once using this application.https://play.google.com/store/apps/details?id="
                                    + getApplicationContext().getPackageName()
                                    + "\n");
            startActivity(Intent.createChooser(sendIntent, "Choose one"));
        } catch (Exception e) {
        }
    }


    @Override
    public void onPause(){
        super.onPause();


    }

    public void setRateStatus(){


    }

}
