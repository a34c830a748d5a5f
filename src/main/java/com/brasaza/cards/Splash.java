/*
 * Launch screen that fetches the app's catalogue before opening HomeActivity. If mobile data or
 * Wi-Fi is connected, it runs PrefetchData; otherwise it shows a retry icon, and tapping the icon
 * repeats the same check. PrefetchData downloads a single JSON response on a background thread and
 * parses it on the main thread into image categories, frame and quote category strings, and the
 * more-apps list. It then hands all of this, plus the raw response, to HomeActivity as extras. If
 * the more-apps list can't be built, the retry icon comes back instead.
 */
package com.brasaza.cards;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasaza.cards.images.TopWishesCategoryPOJO;
import com.brasaza.cards.images.UrlAPIConnection;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Splash extends Activity {
    /**
     * Written by the background task and read in onPostExecute, and also passed unparsed to
     * HomeActivity as "imageslist".
     */
    String responce;
    ArrayList<String> imgurls = new ArrayList<String>();
    UrlAPIConnection web = new UrlAPIConnection();
    ArrayList<TopWishesCategoryPOJO> arrCategory;
    ArrayList<com.brasaza.cards.images.MoreAppPOJO> arrMoreApps;
    String strFrameCategory;
    String strQuotesCategory;
    TextView tvMsg;
    LinearLayout retryContainer;
    ImageView imgRetry;

    @SuppressLint("ShowToast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        imgRetry = findViewById(R.id.imgRetry);
        retryContainer = findViewById(R.id.retryContainer);
        // The retry icon is hidden while a fetch runs and shown again only if the fetch yields no
        // usable data.
        if (isNetworkAvailable(this)) {
            new PrefetchData().execute();
            retryContainer.setVisibility(View.INVISIBLE);
        } else {
            retryContainer.setVisibility(View.VISIBLE);
        }
        imgRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
    }

    /**
     * Repeats the launch check from onCreate. Each tap while online starts a new fetch, even if
     * one is already running.
     */
    void onRefresh() {
        if (isNetworkAvailable(this)) {
            new PrefetchData().execute();
            retryContainer.setVisibility(View.INVISIBLE);
        } else {
            retryContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Computes a SHA digest of each signing certificate of this package and shows it in Base64 as
     * a toast, in the log and in a hidden text field. Any failure is only logged.
     */
    public void printHashKey(Context pContext) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT output ends with a line break.
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Toast.makeText(this, "key=" + hashKey + "0o", Toast.LENGTH_LONG).show();
                Log.d("Hash", "" + hashKey);
                Log.d("Hash", "printHashKey() Hash Key: " + hashKey);
                Log.i("Hash", "printHashKey() Hash Key: " + hashKey);
                EditText e = (EditText) findViewById(R.id.edtHashKey);
                e.setVisibility(View.VISIBLE);
                e.setText(hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.d("Hash", "printHashKey()", e);
        } catch (Exception e) {
            Log.d("Hash", "printHashKey()", e);
        }
    }

    /**
     * Returns true only when the mobile or the Wi-Fi network is CONNECTED; no other network type
     * is checked. A null NetworkInfo, which a device without that radio can return, counts as not
     * connected.
     */
    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Fetches in doInBackground and does all parsing and UI work in onPostExecute on the main
     * thread. Results go into Splash's fields, so they stay available to the delayed launch below.
     */
    private class PrefetchData extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog blocks the splash until onPostExecute dismisses it.
            pd = new ProgressDialog(Splash.this);
            pd.setMessage("Getting Images....");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Only the network call runs off the main thread. Its result, possibly null, is kept
            // in the shared field instead of being returned.
            responce = web.makeServiceCall("http://wishes-api.example/apps/getOtherAllWishesAppDtl2.php");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pd != null) {
                pd.dismiss();
            }

            // The list is recreated on every run, so a retry does not append to the entries from
            // an earlier attempt.
            arrCategory = new ArrayList<>();
            try {
                JSONObject jsonObj = new JSONObject(responce);
                JSONArray array = jsonObj.getJSONArray("category");
                // Both category strings are read before the loop. If either key is missing, the
                // exception skips the whole category loop and the empty catch leaves arrCategory
                // empty.
                strFrameCategory = jsonObj.getJSONArray("frames_category").toString();
                strQuotesCategory = jsonObj.getJSONArray("quotes_category").toString();
                if (array != null && array.length() > 0) {
                    Log.i("\n\n-------Array----", array.toString());
                    for (int j = 0; j < array.length(); j++) {
                        int cateID = array.getJSONObject(j).getInt("cate_id");
                        // Entries with cate_id 25000 are left out of the category list.
                        if (cateID != 25000) {
                            TopWishesCategoryPOJO details = new TopWishesCategoryPOJO(array.getJSONObject(j).getInt("cate_id"),
                                    array.getJSONObject(j).getString("catename"),
                                    array.getJSONObject(j).getString("imgUrl"));
                            arrCategory.add(details);
                        }
                    }
                }
            } catch (Exception e) {
            }

            arrMoreApps = new ArrayList<>();
            try {
                // The response is parsed a second time, so a failure in the category block does
                // not stop this block from running.
                JSONObject jsonObj = new JSONObject(responce);
                JSONArray array = jsonObj.getJSONArray("data");
                // HomeActivity is opened only when "data" is present and non-empty. Otherwise the
                // splash stays on screen and shows the retry icon.
                if (array != null && array.length() > 0) {
                    Log.i("\n\n-------Array----", array.toString());
                    for (int j = 0; j < array.length(); j++) {
                        com.brasaza.cards.images.MoreAppPOJO details = new com.brasaza.cards.images.MoreAppPOJO(array.getJSONObject(j).getInt("id"),
                                array.getJSONObject(j).getString("appname"),
                                array.getJSONObject(j).getString("appicon"),
                                array.getJSONObject(j).getString("appurl"));
                        arrMoreApps.add(details);
                    }
                    // HomeActivity opens 100 ms after parsing, on the main thread's looper. All
                    // extras are taken from the fields filled above.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                Intent in = new Intent(getApplicationContext(), HomeActivity.class);
                                Bundle extras = new Bundle();
                                extras.putParcelableArrayList("categories", arrCategory);
                                extras.putParcelableArrayList("moreapps", arrMoreApps);
                                in.putExtra("imageslist", responce);
                                in.putExtra("strFrameCategory", strFrameCategory);
                                in.putExtra("strQuotesCategory", strQuotesCategory);
                                in.putExtras(extras);
                                startActivity(in);
                                try {
                                    // Finishing removes the splash from the back stack, so
                                    // pressing back on the home screen does not return here.
                                    finish();
                                } catch (Exception e) {
                                }
                        }
                    }, 100);
                } else {
                    retryContainer.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // A response that can't be parsed or lacks "data", including a null result from
                // the network call, ends here and shows the retry icon.
                retryContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
