/*
 * Shows a one-column list of greeting images for the category id passed in the launching intent,
 * and saves or shares the image the user picks. onCreate requests permissions, sets up the list,
 * the banner ad and the interstitial ad, then starts PrefetchData. PrefetchData fetches a JSON
 * list of image URLs off the UI thread and hands it through getImgList to setImageAdapter. Item
 * button clicks arrive in onButtonClick, which stores the chosen URL and flags in fields that
 * showAdmobIntertialAd and DownloadGIFFromServer read later. downloadFile writes the file and sets
 * myPath, and DownloadGIFFromServer.onPostExecute then reports the path or shares the file.
 */
package com.brasaza.cards.images;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brasaza.cards.AppConstant;
import com.brasaza.cards.R;
import com.brasaza.cards.model.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the adapter's click listener in setImageAdapter, so the buttons on each list item
 * call back into onButtonClick.
 */
public class TopWishesCategoriesGallery extends AppCompatActivity implements TopWishesImageItemAdapter.onClickListner {

    /**
     * Used for the first request in onCreate and for the retry from CustomDialogClass, so
     * onRequestPermissionsResult treats both results the same way.
     */
    private static final int REQUEST_PERMISSION_SETTING= 1234;

    ArrayList<Object> imgList = new ArrayList<>();
    RecyclerView recyclerView;
    TopWishesImageItemAdapter adapter;
    Toolbar toolbar;
    /**
     * Overwritten from the intent extras. Bundle.getInt yields 0 when the key is absent, so the
     * default 1 remains only when the extras are missing, and in that case the fetch never starts.
     */
    int cate_id=1;
    /**
     * Written by PrefetchData on its background thread and read in onPostExecute on the UI thread,
     * which runs only after doInBackground has returned.
     */
    String responce=null;
    /**
     * Set in onButtonClick before any download starts; downloadFile reads it on the background
     * thread.
     */
    String selectedFileUrl=null;
    ArrayList<ImageItem> imageItemsList=new ArrayList<>();

    /**
     * INTERNET and ACCESS_NETWORK_STATE are normal permissions granted at install, so on API 23
     * and above only the two storage entries can prompt the user.
     */
    String[] PERMISSIONS= {Manifest.permission.INTERNET,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.ACCESS_NETWORK_STATE};
    /**
     * Target of the latest download. downloadFile sets it, or clears it when the external folder
     * cannot be created, and DownloadGIFFromServer.onPostExecute acts only when it points to an
     * existing file.
     */
    File myPath=null;
    private AdView mAdView;
    /**
     * With shareFlg, picks what happens after a download: downloadFlag 1 shows the saved path,
     * otherwise shareFlg 1 sends the file to one fixed app, otherwise a share chooser opens.
     */
    int downloadFlag=0;
    int shareFlg=0;
    Activity thisActivity;
    int ImgSelPosition=0;
    private InterstitialAd mInterstitialAd;
    int adFlg=1;
    /**
     * Toggled between 0 and 1 by showAdmobIntertialAd so that the interstitial is considered only
     * on every second click.
     */
    int adCounter=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_image_gallery);
        thisActivity=this;

        // The result arrives later in onRequestPermissionsResult; the rest of onCreate runs
        // without waiting for it.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION_SETTING );
        }
        // A span count of 1 gives a single column, one image per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView = (RecyclerView) findViewById(R.id.rv_imgGallery);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(gridLayoutManager);
        //////////////toolbar initialization//////////
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //////////////////////////////////////////////
        getSupportActionBar().setTitle("Top Wishes Images");

        ///////////////////admob////////////////////
        mAdView=(AdView)findViewById(R.id.adView_2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //////////////////////////////////////////////

        //////////////////setTittle/////////////
        try{
            Intent intent=getIntent();
            cate_id=intent.getExtras().getInt("cate_id");
            String tmp_cate_name=intent.getExtras().getString("cate_name");
            // A blank or whitespace-only name falls back to the default title. A null name throws,
            // and the catch below then skips the fetch.
            getSupportActionBar().setTitle(tmp_cate_name.trim().equals("")?"Top Wishes Images":tmp_cate_name);

            // Started inside the try, so any failure while reading the extras leaves the list
            // without an adapter.
            PrefetchData pfd=new PrefetchData();
            pfd.execute();
        }catch (Exception x){
            x.printStackTrace();
        }
        //////////////////////////////////////////

        /////////////////adsConfig///////////
        try{
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loads the next ad so that a later click can show one, then starts the
                    // download that was held back while this ad was on screen.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    DownloadGIFFromServer downloadGIF=new DownloadGIFFromServer(thisActivity);
                    downloadGIF.execute();
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {
                }
            });
        }catch (Exception e){}
        /////////////////////////////////////
    }

    /**
     * Returns true below API 23 (where permissions are granted at install) and when context or
     * permissions is null. Otherwise it returns false at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityLeft = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityLeft = true;
    }

    boolean isActivityLeft = false;
    public void showAdmobIntertialAd(){
        // Trace: first click, adCounter 0, so the download starts at once and adCounter becomes 1.
        // Second click, if an ad is loaded, adCounter goes back to 0, the ad is shown, and
        // onAdClosed starts the download. If no ad is loaded, the download starts at once and
        // adCounter stays 1.
        if(mInterstitialAd!=null && mInterstitialAd.isLoaded() && adCounter==1){
            adCounter=0;
            mInterstitialAd.show();
        }else{
            adCounter=1;
            DownloadGIFFromServer downloadGIF=new DownloadGIFFromServer(thisActivity);
            downloadGIF.execute();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_SETTING:
                // Opens one dialog for each denied entry, so two denials stack two dialogs. An
                // interrupted request delivers empty arrays, and then no dialog opens.
                for(int i=0;i<grantResults.length;i++){
                    Log.d("Permission is=",permissions[i].toString());
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    } else {
                        new CustomDialogClass(this).show();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog, fetches the category's JSON in the background, then builds the list
     * on the UI thread.
     */
    private class PrefetchData extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Progress Dialog preparation
            pd = new ProgressDialog(TopWishesCategoriesGallery.this);
            pd.setMessage("Getting Images");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Get records JSON from the server
            UrlAPIConnection sh = new UrlAPIConnection();
            // The category id is appended as the only query value, for example cate_id 7 gives
            // op_id=7.
            String url="http://greetings-api.example/good/fetch/fetch_american_common.php?op_id="+cate_id;

            Log.i("Url is---->",url);
            // Making a request to url and getting response
            responce = sh.makeServiceCall(url);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(pd!=null) {
                pd.dismiss();
            }
            // Yields an empty list when the response is null or does not parse, because getImgList
            // catches the failure.
            imageItemsList=getImgList(responce);
            try{
                // Blocks the UI thread for 500 ms after the dialog closes and before the list is
                // bound.
                SystemClock.sleep(500);
            }catch (Exception e){}

            //if record arraylist is empty then showing coming soon.
            if(imageItemsList==null || imageItemsList.isEmpty()){
                AppConstant.showImagesCommingSoon(thisActivity);
            }
            setImageAdapter();
        }
    }//inner class

    /**
     * Shown after a permission denial. Yes asks again for any permissions still missing; No closes
     * the dialog and finishes the gallery.
     */
    public class CustomDialogClass extends Dialog implements View.OnClickListener {

        public Activity c;
        public Dialog d;
        public Button yes, no;

        public CustomDialogClass(Activity a) {
            super(a);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.permission_dialog);
            yes = (Button) findViewById(R.id.btn_yes);
            no = (Button) findViewById(R.id.btn_no);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_yes:
                    if (!hasPermissions(TopWishesCategoriesGallery.this, PERMISSIONS)) {
                        ActivityCompat.requestPermissions(TopWishesCategoriesGallery.this, PERMISSIONS, REQUEST_PERMISSION_SETTING);
                    }
                    break;
                case R.id.btn_no:
                    dismiss();
                    c.finish();
                    break;
                default:
                    break;
            }
            // Runs after every case, so the dialog also closes after Yes, while the system
            // permission prompt takes over.
            dismiss();
        }
    }

    /**
     * Ignores its execute parameters and downloads selectedFileUrl, so onButtonClick must have set
     * that field first.
     */
    private class DownloadGIFFromServer extends AsyncTask<String, String, String>
    {
        ProgressDialog createGroupProgressDialog;
        private Context context;
        public DownloadGIFFromServer(Context con)
        {
            context=con;
        }
        @Override
        protected void onPreExecute() {
            createGroupProgressDialog=new ProgressDialog(context);
            createGroupProgressDialog.setTitle("Downloading.....");
            createGroupProgressDialog.setIndeterminate(false);
            createGroupProgressDialog.show();

        }
        @Override
        protected String doInBackground(String... path) {
            // downloadFile handles its own errors, so the result string carries no status; the
            // outcome is read from myPath in onPostExecute.
            downloadFile(selectedFileUrl);
            return "";
        }
        @Override
        protected void onPostExecute(String uri) {
            createGroupProgressDialog.dismiss();
            // After a failed download the partial file has been deleted, so exists() is false and
            // nothing is reported or shared.
            if(myPath!=null && myPath.exists()){
                if(downloadFlag==1){
                    downloadFlag=0;
                    AppConstant.showMessage(thisActivity,"Images downloaded at==>"+myPath.toString());
                }else if(shareFlg==1){
                    shareOnWhatsApp(myPath);
                }else{

                    shareFile(myPath);
                }
            }
        }
    }//innerclass

    private void shareOnWhatsApp(File strPath){

        // The authority, the package name plus ".provider", must match a FileProvider declared in
        // the manifest whose paths cover the file; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(thisActivity, thisActivity.getApplicationContext().getPackageName() + ".provider", strPath);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.setType("image/*");
        // Lets the receiving app read the content URI, since it cannot open the file path
        // directly.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(sendIntent);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(thisActivity, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();

        }
    }

    private void shareFile(File strPath){

        Uri uri = FileProvider.getUriForFile(thisActivity, thisActivity.getApplicationContext().getPackageName() + ".provider", strPath);

        Intent intent = new Intent(Intent.ACTION_SEND);
        // Declares a GIF type for any downloaded file, and the chooser lets the user pick the
        // receiving app.
        intent.setType("image/gif");

        intent.putExtra(Intent.EXTRA_STREAM,uri);
        startActivity(Intent.createChooser(intent, "Share Via"));
    }
    @Override
    public void onButtonClick(int downloadBtnClicked,int shareBtnClicked,int addFlg,String fileUrl)
    {
        // All three flags and the URL are overwritten on every click, so one click's choice never
        // carries over into the next.
        downloadFlag=downloadBtnClicked;
        shareFlg=shareBtnClicked;
        adFlg=addFlg;
        selectedFileUrl=fileUrl;
        showAdmobIntertialAd();
    }

    private void downloadFile(String inputUrl) {

        // Takes the text after the last slash as the file name, for example
        // ".../cards/birthday.gif" gives "birthday.gif".
        String filename=inputUrl.substring(inputUrl.lastIndexOf('/') + 1);
        try {
            // A mounted external storage selects the public folder; otherwise the app's private
            // files directory is used.
            Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            File folder;

            if (isSDPresent) {

                folder = new File(Environment.getExternalStorageDirectory().toString() + "/Top Wishes Greetings");
                if (folder.exists()) {
                    myPath = new File(Environment.getExternalStorageDirectory().toString() + "/Top Wishes Greetings", filename);

                } else {
                    folder.mkdirs();
                    if (folder.exists()) {
                        myPath = new File(Environment.getExternalStorageDirectory().toString() + "/Top Wishes Greetings", filename);
                    } else {
                        // If the external folder cannot be created, myPath is cleared and the method
                        // returns, so no earlier file is reported or shared.
                        myPath = null;
                        return;
                    }
                }


            } else {
                folder = new File(thisActivity.getFilesDir().toString() + "/Top Wishes Greetings");

                if (folder.exists()) {
                    myPath = new File(thisActivity.getFilesDir().toString() + "/Top Wishes Greetings", filename);

                } else {
                    try {
                        // A failed mkdir is only logged, and myPath is still set; a later write
                        // into the missing folder then fails and is handled in the catch below.
                        folder.mkdir();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    myPath = new File(thisActivity.getFilesDir().toString() + "/Top Wishes Greetings", filename);
                }
            }

            Log.d("====================", "File=>"+myPath);

            // An existing file skips the network. myPath already points at it, so onPostExecute
            // still reports or shares that file.
            if( new File(folder, filename).exists() ) {
                // runs on a background thread, so the toast is posted to the UI thread
                thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(thisActivity, "File is exist", Toast.LENGTH_SHORT).show();
                    }
                });
                Log.d("File is exist","Ohh its done");
                return;
            }

            Log.d("====================", "..........................");

            URL url = null;
            FileOutputStream fileOutput = null;
            InputStream inputStream = null;
            try {
                url = new URL(inputUrl.trim());
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(false);
                con.connect();

                // The output file is created before the response is read, so an error from
                // getInputStream leaves an empty file that the catch deletes.
                fileOutput = new FileOutputStream(new File(folder, filename));

                inputStream = con.getInputStream();

                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                // Copies 1 KB at a time until read returns -1 at the end of the stream.
                while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
                    fileOutput.write(buffer, 0, bufferLength);
                }
                fileOutput.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed download leaves no partial file and reports no completion.
                try {
                    fileOutput.close();
                    inputStream.close();
                } catch (Exception x) {
                }
                new File(folder, filename).delete();
                return;
            }

            thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(thisActivity, "Completed", Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            // Any other failure is only logged, and the caller then judges the result by myPath as
            // it stands.
            Log.d("Error....", e.toString());
        }
    }


    public void share(final int position){
        // Names the file after the current time in milliseconds, for example 1234567 gives
        // "1234567.gif".
        String filename = ""+Calendar.getInstance().getTimeInMillis()+".gif";
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File file = null;

        try {
            // Uses the same folder rule as downloadFile, but creates only the last directory level
            // and does not check the result of mkdir.
            if (isSDPresent) {

                // yes SD-card is present

                File folder = new File(Environment.getExternalStorageDirectory().toString() + "/Top Wishes Greetings");
                if (folder.exists()) {
                    file = new File(Environment.getExternalStorageDirectory().toString() + "/Top Wishes Greetings", filename);
                } else {
                    folder.mkdir();
                    file = new File(Environment.getExternalStorageDirectory().toString() + "/Top Wishes Greetings", filename);
                }


            } else {
                File folder = new File(thisActivity.getFilesDir().toString() + "/Top Wishes Greetings");

                if (folder.exists()) {
                    file = new File(thisActivity.getFilesDir().toString() + "/Top Wishes Greetings", filename);
                } else {
                    folder.mkdir();
                    file = new File(thisActivity.getFilesDir().toString() + "/Top Wishes Greetings", filename);
                }
            }


        }catch (Exception e){

            e.printStackTrace();
        }
    }


    /**
     * method for dynamic list of images
     * */
    public ArrayList<ImageItem> getImgListWithNative(String Json) {
        ArrayList<ImageItem> imageItems=new ArrayList<>();

        try {
            //obtaining array from json
            JSONObject jsonObject=new JSONObject(Json);
            Log.d("Json",jsonObject.toString());

            JSONArray jsonArray = jsonObject.getJSONArray("message");
            for(int i=0;i<jsonArray.length();i++){
                ImageItem imageItem=new ImageItem();
                imageItem.setUrl(jsonArray.getString(i));
                imageItem.setViewType(0);
                imageItems.add(imageItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageItems;
    }

    /**
     * method for dynamic list of images
     * */
    public ArrayList<ImageItem> getImgList(String Json) {
        ArrayList<ImageItem>  imageItems=new ArrayList<>();

        try {
            //obtaining array from json
            JSONObject jsonObject=new JSONObject(Json);
            Log.d("Json",jsonObject.toString());

            // Each element becomes one item with view type 0; getString also converts elements
            // that are not strings into their text form.
            JSONArray jsonArray = jsonObject.getJSONArray("message");
            for(int i=0;i<jsonArray.length();i++){
                ImageItem imageItem=new ImageItem();
                imageItem.setUrl(jsonArray.getString(i));
                imageItem.setViewType(0);
                imageItems.add(imageItem);
                // Index i matches the item just added, because the list starts empty and grows by
                // one on each pass.
                Log.d("\n Json ============", "===>>>>>>>>>"+ imageItems.get(i).getViewType());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageItems;
    }

    /**
     * Method set adapter
     *
     */
    void setImageAdapter(){

        // Builds a new adapter on the current imageItemsList each time, with this activity as the
        // click listener.
        adapter = new TopWishesImageItemAdapter(thisActivity,imageItemsList,this);
        recyclerView.setAdapter(adapter);
    }





    ////////////////////menu related functions///////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.application_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home: {

                // The toolbar's up arrow behaves like the back button and returns to the previous
                // screen.
                onBackPressed();

                return true;

            }
            case R.id.action_settings: {
                Intent intent = new Intent(getApplicationContext(), TopWishesWishesSettings.class);
                startActivity(intent);
                return true;
            }
            case R.id.action_share:
                AppConstant.shareApp(thisActivity);
                return true;
            case R.id.action_rateus:
                AppConstant.rateUsFunc(thisActivity);
                return true;
            case R.id.action_moreapp:
                AppConstant.moreAppFunc(thisActivity);
                return true;
            case R.id.action_privacy:
                AppConstant.privacy_policy(thisActivity);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    ///////////////////////////////////////////////////////////



}
