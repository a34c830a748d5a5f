/*
 * Shows the app's home screen: a two-column grid of eight menu labels, and each tapped label opens
 * one of the app's sections. Splash starts this activity and passes the data it fetched as intent
 * extras: the raw response text, the frame and quote category JSON strings, the image categories
 * and the more-apps list. initView reads those extras into fields, and onItemSelect later forwards
 * them to the activity it opens. onCreate also counts launches in private preferences to decide
 * when to ask for a rating, and starts an update check.
 */
package com.brasaza.cards;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brasaza.cards.frame.GreetingsWishesFrameCategoriesActivity;
import com.brasaza.cards.images.MoreAppsActivity;
import com.brasaza.cards.images.TopWishesCategoryPOJO;
import com.brasaza.cards.images.TopWishesGalleryActivity;
import com.brasaza.cards.quote.TopWishesMainCategories;
import com.rampo.updatechecker.UpdateChecker;
import com.rampo.updatechecker.store.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Passes itself to HomeMenuAdapter as the click listener, so every grid tap arrives in
 * onItemSelect with the tapped index.
 */
public class HomeActivity extends AppCompatActivity implements HomeMenuAdapter.onItemSelectedListner {
    Toolbar toolbar;
    NavigationView navigationView;
    private ImageView img_main;
    private View cell;
    ArrayList<String> imgList = new ArrayList();
    int selected_image_id = 0;
    int selected_category = 5;
    String response;
    boolean showFullAd;
    Context context = this;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    int selectedImgPosion = 1;
    RelativeLayout relMainContainer;
    LinearLayout lnrMainCntr;
    ArrayList<TopWishesCategoryPOJO> appCatePOJOArrayList = new ArrayList<>();
    ArrayList<com.brasaza.cards.images.MoreAppPOJO> moreAppPOJOArrayList = new ArrayList<>();
    /**
     * The index of each label is the position that onItemSelect switches on, so reordering or
     * inserting labels changes which screen each tile opens.
     */
    String[] MENUCATEGORY = {"Images", "Frames", "Quotes", "Your Creation", "More Apps", "Share App", "Privacy Policy", "Rate Us"};
    LinearLayout lnrMenu;
    Animation myAnim;
    ArrayList<JSONArray> arrJson = new ArrayList<>();
    Map<String, Integer> cateIdList = new HashMap<>();
    Map<String, Integer> navCateType = new HashMap<>();
    String strJsonQuote;
    String strJsonFrame;
    RecyclerView rvMenuList;
    /**
     * Set to 1 when the user accepts the rating dialog and to 0 when they dismiss it; it is
     * static, so the value lives as long as the process, not just this activity instance.
     */
    static int isRateClickStatus=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        context = this;
        // Must come after setContentView, because initView looks up views from that layout.
        initView();
        // Runs on every onCreate, so recreating the activity (for example after a rotation) also
        // counts as a launch.
        giveAppReview();
        checkForUpdate();
    }

    /**
     * Darkens a view's background while it is pressed by applying a fixed tint with SRC_ATOP,
     * which tints only the drawable's visible pixels; lifting the finger clears the tint.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0xe0f47521, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs after the tint is applied.
                return false;
            }

        });
    }

    /**
     * Decodes the splash background once, sized to the current screen, and sets it as the main
     * container's background when the bitmap is ready.
     */
    void loadBackground() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        // The width and height given to the target make Glide deliver a bitmap scaled to the
        // screen size rather than the full-size resource.
        Glide.with(this).load(R.drawable.splash_bg).asBitmap().into(new SimpleTarget<Bitmap>(screenWidth, screenHeight) {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapDrawable ob = new BitmapDrawable(context.getResources(), resource);
                // View.setBackground exists only from API 16, so on older devices the container
                // keeps its layout background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    relMainContainer.setBackground(ob);
                }
            }
        });
    }
    @Override
    public void onItemSelect(int pos) {
        // Maps a grid position to a section. The data each section needs comes from the fields
        // that initView filled from Splash's extras.
        switch (pos) {
            case 0:
                try {
                    Intent intent = new Intent(this, TopWishesGalleryActivity.class);
                    Bundle extras = new Bundle();
                    // Sends the image categories and the whole raw response to the gallery; any
                    // exception is printed and the tap then does nothing.
                    extras.putParcelableArrayList("categories", appCatePOJOArrayList);
                    intent.putExtra("imageslist", response);
                    intent.putExtras(extras);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // The frame categories screen receives cate_id 2, i.e. position 1 plus one.
                int catID = pos + 1;
                Intent intent = new Intent(this, GreetingsWishesFrameCategoriesActivity.class);
                intent.putExtra("cate_id", catID);
                intent.putExtra("strJsonFrame", strJsonFrame);
                // Sets a static field on the frame editor before the screen opens, so the editor
                // starts on the first frame drawable.
                GreetingsWishesFrameActivity.imgid = R.drawable.frame1;
                startActivity(intent);
                break;
            case 2:
                // The quotes screen always receives cate_id 1 together with the quote category
                // JSON.
                int catid1 = 1;
                Intent in4 = new Intent(context, TopWishesMainCategories.class);
                in4.putExtra("cate_id", catid1);
                in4.putExtra("strJsonQuote", strJsonQuote);
                startActivity(in4);
                break;
            case 3:
                loadActivity(MyImageViewer.class);
                break;
            case 4:
                try {
                    Intent intentMoreApp = new Intent(this, MoreAppsActivity.class);
                    Bundle extrasMoreApp = new Bundle();
                    extrasMoreApp.putParcelableArrayList("moreapps", moreAppPOJOArrayList);
                    intentMoreApp.putExtras(extrasMoreApp);
                    startActivity(intentMoreApp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                // Share, privacy policy and rating are handled by AppConstant, not by this class's
                // own shareApp.
                AppConstant.shareApp(getApplicationContext());
                break;
            case 6:
                AppConstant.privacy_policy(this);
                break;
            case 7:
                AppConstant.rateUsFunc(this);
                break;
            default:
                int catid = 1;
                Intent in2 = new Intent(context, TopWishesMainCategories.class);
                in2.putExtra("cate_id", catid);
                in2.putExtra("strJsonQuote", strJsonQuote);
                break;
        }
    }

    /**
     * Opens an activity that needs no extras and resets the frame editor's starting frame first;
     * only ActivityNotFoundException is caught, and then the tap is ignored.
     */
    void loadActivity(Class<?> activity) {
        try {
            Intent inframeIntent = new Intent(this, activity);
            GreetingsWishesFrameActivity.imgid = R.drawable.frame1;
            startActivity(inframeIntent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Starts the update-checker library against the Google Play store listing for this app.
     */
    public void checkForUpdate() {
        UpdateChecker checker = new UpdateChecker(this);
        checker.setStore(Store.GOOGLE_PLAY);
        checker.start();
    }

    /**
     * Increments the stored launch count and shows the rating dialog when the new count hits the
     * prompt rule. The editor is kept in a field because askForRating's OK button writes through
     * it later.
     */
    public void giveAppReview() {
        preferences = getSharedPreferences("progress", Context.MODE_PRIVATE);
        final int appUsedCount = preferences.getInt("appUsedCount", 0);
        final int isRateClicked = preferences.getInt("isRateClicked",0);
        // Example: a stored count of 4 becomes 5, and 5 % 5 is 0, so the dialog shows if
        // isRateClicked is still 0. Counts of 6 through 9 show nothing.
        int tap = appUsedCount + 1;
        editor = preferences.edit();
        editor.putInt("appUsedCount", tap);
        // ask for a rating on every fifth launch until the user has chosen to rate
        if (tap % 5 == 0 && isRateClicked==0) {
            askForRating();
        }
        // Writes back the value that was just read, so this apply leaves the flag unchanged. Only
        // the dialog's OK button changes it to 1.
        editor.putInt("isRateClicked", isRateClicked);
        editor.apply();
    }

    /**
     * Shows the custom rating dialog. The back button closes it, but a touch outside does not.
     */
    private void askForRating() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        final Button btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //is rate clicked or not
                isRateClickStatus=1;
                // Persisting 1 makes the isRateClicked check in giveAppReview fail on every later
                // launch, so the prompt never appears again.
                editor.putInt("isRateClicked", 1);
                editor.apply();
                AppConstant.rateUsFunc(getApplicationContext());
                dialog.dismiss();
            }
        });
        final Button btnDismiss = dialog.findViewById(R.id.btnDismiss);
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing stores nothing, so the prompt comes back when the launch count next
                // reaches a multiple of five.
                dialog.dismiss();
                isRateClickStatus=0;
            }
        });
        dialog.show();
    }

    /**
     * Builds a rating prompt as a standard AlertDialog. "Rate it" opens a store page with
     * ACTION_VIEW, and "Not now" closes this activity.
     */
    private void askForRatingold(int tap) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Please Rate Us");
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setMessage("Thanks for using the application. If you like Top Wishes please rate us! Your feedback is important for us!");
        alertDialogBuilder.setPositiveButton("Rate it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent i1 = new Intent(Intent.ACTION_VIEW);
                i1.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.app.bestwishes"));
                startActivity(i1);
            }
        });
        alertDialogBuilder.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Looks up the views, starts the menu animation, loads the background and the banner ad, reads
     * Splash's extras and then attaches the menu grid.
     */
    public void initView() {
        myAnim = AnimationUtils.loadAnimation(this, R.anim.downtoup);
        relMainContainer = findViewById(R.id.relMainContainer);
        lnrMenu = findViewById(R.id.lnrMenu);
        // The slide-up animation is attached before the first layout, so the menu animates in when
        // the screen first draws.
        lnrMenu.setAnimation(myAnim);
        rvMenuList = findViewById(R.id.rvMenuList);
        loadBackground();
        AdView mAdView_banner = findViewById(R.id.adView_banner_2);
        LinearLayout inradView = findViewById(R.id.inrAdView);
        // link the view and the ad request and load
        AdRequest request = new AdRequest.Builder().build();
        mAdView_banner.loadAd(request);
        try {
            Intent in = getIntent();
            // If the activity was started without extras, getExtras() returns null and this line
            // throws. The empty catch then leaves every field below with its initial value.
            response = in.getExtras().getString("imageslist");
            strJsonFrame = in.getStringExtra("strFrameCategory");
            strJsonQuote = in.getStringExtra("strQuotesCategory");
            Bundle extras = getIntent().getExtras();
            // If extras exist but have no "categories" or "moreapps" key, these calls return null
            // and replace the initial empty lists.
            appCatePOJOArrayList = extras.getParcelableArrayList("categories");
            moreAppPOJOArrayList = extras.getParcelableArrayList("moreapps");

        } catch (Exception e) {
        }

        // A two-column grid lays out the eight labels as four rows of two.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        rvMenuList.setLayoutManager(layoutManager);
        rvMenuList.setItemAnimator(new DefaultItemAnimator());
        HomeMenuAdapter mAdapter = new HomeMenuAdapter(this, MENUCATEGORY, this, rvMenuList);
        rvMenuList.setAdapter(mAdapter);
    }
    public void setOnClick() {
    }

    /**
     * Sends the app's description and its store link through a chooser; any failure, such as no
     * app handling the send, is ignored.
     */
    void shareApp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Top Wishes Greetings");
            // The package name is appended to the store-details prefix, so the link points to this
            // app's own listing.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Share Daily Wishes, Love Wishes, Valentine Week Wishes, Hindu Festival Wishes, Muslim Festival Wishes, Sikh Festival Wishes, Christian Festival Wishes, Pagan Festival Wishes, Jewish Festival Wishes, special wishes Pictures, Quotes, Frames and Stickers to your family members, relatives, friends and Loved once using this application." + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + "\n");
            startActivity(Intent.createChooser(sendIntent, "Choose one"));
        } catch (Exception e) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
