/*
 * Presents a category's quotes as a stack of swipeable cards and lets the user copy or share a
 * card's text, showing an interstitial ad before the action when one is loaded. onCreate reads the
 * category id and name from the intent, puts a placeholder card in the shared list and starts
 * PrefetchData. PrefetchData downloads a JSON array for that category on a background thread and
 * appends its entries on the main thread. Swiping a card in either direction removes index 0 of
 * the list, so the front of the list follows the top card. Card buttons call onItemClick with the
 * text and an action code, which wait in strQuote and actionType until the action runs, either at
 * once or after the ad is closed.
 */
package com.brasaza.cards.images;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brasaza.cards.R;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements OnItemClickedListner so QuotesAdapter can pass button taps back to this activity.
 */
public class SwipeQuoteActivity extends AppCompatActivity implements OnItemClickedListner {
    private InterstitialAd mInterstitialAd;

    private SwipeFlingAdapterView flingContainer;
    /**
     * Pending action code: 1 copies, 2 sends to the fixed package in shareOnWhatsApp, 4 does
     * nothing, and any other value opens the share chooser. It is static, so one value is shared
     * by every instance of this activity.
     */
    static int actionType = 1;
    LinearLayout lnrAdContainer;
    public QuotesAdapter quotesAdapter;
    View frmBackground;
    Toolbar toolbar;

    /**
     * Raw response text, written by PrefetchData on the background thread and read later in
     * onPostExecute.
     */
    String responce = null;

    /**
     * Starts at 1 and grows by one on each left swipe, including the swipe of the placeholder done
     * in code.
     */
    int adCounter = 1;
    String strQuote = ""; //  Variable for dialog quote view
    public ViewHolder viewHolder;
    /**
     * Backing list for the cards; index 0 is the card on top.
     */
    private ArrayList<TopWishesData> array;
    QuotesAdapter adapter;
    int quoteSize = 0;
    int currentIndex = 0;
    String cateName = "";
    int cateType = 0;
    Activity mActivity;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_card_list);
        mActivity = this;
        flingContainer = (SwipeFlingAdapterView) findViewById(R.id.frame);
        frmBackground = findViewById(R.id.frmBackground);

        lnrAdContainer = (LinearLayout) findViewById(R.id.lnrAdContainer);

        //Setting up toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        array = new ArrayList<>();
        // Placeholder card shown until the download finishes. onPostExecute adds the wishes after
        // it and then swipes it away.
        array.add(new TopWishesData("****All Wishes & Greetings****", "****All Wishes & Greetings****"));


        Intent in = getIntent();
        // getExtras() must not be null; a missing "cate_id" reads as 0, and that value then goes
        // into the download URL.
        int cate_id = in.getExtras().getInt("cate_id");
        String typeName = in.getExtras().getString("cate_name");
        cateType = cate_id;
        cateName = typeName;

        // A blank name falls back to a fixed title: for " " trim gives "", so the title becomes
        // "Top Wishes Quotes".
        getSupportActionBar().setTitle(typeName.trim().equals("")?"Top Wishes Quotes":typeName);
        // Only starts the download; its result is applied later on the main thread in
        // onPostExecute, after the rest of onCreate has run.
        new PrefetchData().execute();


        // Any failure while creating or loading the ads is swallowed, so the card setup below
        // still runs.
        try {
            mInterstitialAd = new InterstitialAd(mActivity);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            AdRequest adRequesti = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequesti);
            // onAdClosed loads the next ad and then runs the action saved in actionType, so an
            // action held back by showIntertialAd happens once the user dismisses the ad.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    if (actionType == 1) {
                        copyQuotes();
                    } else if (actionType == 2) {
                        shareOnWhatsApp();
                    } else if (actionType == 4) {
                    } else {
                        shareQuote();
                    }
                }


            });

            AdView mAdView = (AdView) findViewById(R.id.adView_banner_2);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        } catch (Exception e) {
        }

        // At this point the list holds only the placeholder, so the stack first shows that single
        // card until onPostExecute replaces this adapter.
        if (array != null && array.size() != 0) {
            quotesAdapter = new QuotesAdapter(array, this, this);
            flingContainer.setAdapter(quotesAdapter);
        }

        flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                adCounter++;

                // Takes the exiting card to be the list's first entry; removing it and notifying
                // makes the next entry the top card.
                array.remove(0);
                quotesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                array.remove(0);
                quotesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
            }

            @Override
            public void onScroll(float progress) {

                // Called repeatedly while a card is dragged; each call hides the top card's
                // background view by setting its alpha to 0.
                View background = flingContainer.getSelectedView().findViewById(R.id.background);
                background.setAlpha(0);
            }
        });

        // Option for the list is clicked
        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {

                // A tap on a card hides its background in the same way and redraws the stack.
                View background = flingContainer.getSelectedView().findViewById(R.id.background);
                background.setAlpha(0);

                quotesAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * If an ad is ready it is shown and the action waits for onAdClosed; otherwise the same switch
     * on actionType runs at once, so both paths perform the saved action.
     */
    public void showIntertialAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (actionType == 1) {
                copyQuotes();
            } else if (actionType == 2) {
                shareOnWhatsApp();
            } else if (actionType == 4) {
            } else {
                shareQuote();
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onItemClick(String quote, int type) {
        // Both values are stored before showIntertialAd, so whichever path runs the action reads
        // this tap's text and code.
        actionType = type;
        strQuote = quote;
        showIntertialAd();
    }

    /**
     * Card adapter over the shared list. Each card gets a random background color from the
     * card_colors resource and its text framed by a line of emoji above and below.
     */
    public class QuotesAdapter extends BaseAdapter {
        public List<TopWishesData> quoteList; //List of quotes shown as cards
        public Context context;  //Context

        OnItemClickedListner onItemClickedListner;
        String[] colorsTxt;
        List<Integer> colors = new ArrayList<>();
        /**
         * All of these are above U+FFFF, so getEmoji turns each into a two-char surrogate pair,
         * and the seven together form a 14-char string.
         */
        int[] unicode = {0x1F602, 0x1F604, 0x1F60A, 0x1F601, 0x1F60D, 0x1F60C, 0x1F637};

        // The constructor
        private QuotesAdapter(List<TopWishesData> list, Context ctx,OnItemClickedListner onItemClickedListner) {
            quoteList = list;
            context = ctx;
            this.onItemClickedListner = onItemClickedListner;
            // Each entry must be a string that Color.parseColor accepts, or it throws
            // IllegalArgumentException; the array must also be non-empty, because getView calls
            // nextInt with its size.
            colorsTxt = context.getResources().getStringArray(R.array.card_colors);
            for (int i=0;i<colorsTxt.length;i++){
                int color = Color.parseColor(colorsTxt[i]);
                colors.add(color);
            }

            // emojiList is declared further down, but field initializers run before the
            // constructor body, so it is "" here and the loop builds it from scratch.
            for (int i = 0; i < unicode.length; i++) {
                emojiList = emojiList.concat(getEmoji(unicode[i]));
            }

        }

        @Override
        public int getCount() {
            return quoteList.size();
        }

        // getItem(int position)  - Gets the data item associated with the specified position in the data set.
        public Object getItem(int position) {
            return position;
        }

        // getItemId(int position) - Gets the row id associated with the specified position in the list.
        public long getItemId(int position) {
            return position;
        }

        String emojiList = "";

        @SuppressLint("NewApi")
        // getView(int position, View view, ViewGroup parent) - Get a View that displays the data
        public View getView(int position, View view, ViewGroup parent) {

            // For a description "Be kind", the card text is emojiList, a newline, "Be kind", a
            // newline and emojiList again, which makes three lines.
            final String quote = emojiList + "\n" + quoteList.get(position).getDescription() + "\n" + emojiList;
            // Inflation and button wiring happen only for a new view; a recycled view gets its
            // holder back from the tag.
            if (view == null) {
                LayoutInflater inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.row_quote_card_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.relQuoteContainer = (RelativeLayout) view.findViewById(R.id.relQuoteContainer);
                viewHolder.DataText = (TextView) view.findViewById(R.id.bookText);
                viewHolder.tvLeftArrow = (TextView) view.findViewById(R.id.tvLeftArrow);
                viewHolder.tvRightArrow = (TextView) view.findViewById(R.id.tvRightArrow);
                viewHolder.background = (FrameLayout) view.findViewById(R.id.background);
                viewHolder.imgCopy = (AppCompatImageView) view.findViewById(R.id.imgCopyQuote);
                viewHolder.imgShare = (AppCompatImageView) view.findViewById(R.id.imgShareImg);
                viewHolder.imgWhatsAppShare = (ImageView) view.findViewById(R.id.imgWhatsAppShare);


                // Each button sends the card text with its action code: 1 copies, 2 sends to the
                // fixed package, and 3 falls into the chooser branch.
                viewHolder.imgCopy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(onItemClickedListner!=null)
                                    onItemClickedListner.onItemClick(quote,1);
                            }
                        }
                );


                viewHolder.imgWhatsAppShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickedListner!=null)
                            onItemClickedListner.onItemClick(quote,2);
                    }
                });

                viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickedListner!=null)
                            onItemClickedListner.onItemClick(quote,3);
                    }
                });
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Pick a random card background color
            Random rand = new Random();

            // nextInt(size) gives 0 to size-1, for example 0 to 4 for five colors; because a new
            // Random is made on each call, a card's color can change whenever it is rebound.
            int  n = rand.nextInt(colors.size());
            Integer color = colors.get(n);
            viewHolder.relQuoteContainer.setBackgroundColor(color);

            viewHolder.DataText.setText(quote);

            return view;

        }
    }

    /**
     * Reads strQuote, so onItemClick must have set it first.
     */
    void copyQuotes() {

        ClipboardManager clipboard = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", strQuote);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Quote Copied", Toast.LENGTH_SHORT).show();
    }

    public void shareQuote() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, strQuote);
        // Wrapping the intent in a chooser shows the app picker each time instead of going to a
        // default app.
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }


    void shareOnWhatsApp() {
        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // setPackage limits the send to one app; if that app is missing, startActivity throws
        // ActivityNotFoundException, which is caught below and shown as a toast.
        sendIntent.setPackage("com.whatsapp");

        sendIntent.putExtra(Intent.EXTRA_TEXT, strQuote);

        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(SwipeQuoteActivity.this, "WhatsApp have not been installed.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Downloads the category's quotes while a progress dialog is shown. doInBackground runs off
     * the main thread and only stores the text, and onPostExecute parses it and updates the cards
     * on the main thread.
     */
    private class PrefetchData extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(SwipeQuoteActivity.this);
            pd.setMessage("Getting Status...");
            pd.show();
        }


        @Override
        protected Void doInBackground(Void... arg0) {

            UrlAPIConnection ctc = new UrlAPIConnection();

            // For example, cateType 5 gives a path ending in "/5.json".
            String url = "http://quotes-host.example/apps/quotes/allwishes/"+cateType+".json";

            // Making a request to url and getting response
            responce = ctc.makeServiceCall(url);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pd != null) {
                pd.dismiss();
            }

            Log.d("Response=", responce);

            // The placeholder card stays at index 0 until the swipe below. If parsing fails, it is
            // removed and only the entries parsed before the failure stay.
            try {
                // Expects an array of arrays, each inner array holding at least two strings that
                // become the two TopWishesData constructor arguments; an inner array with fewer
                // than two entries throws JSONException, which is handled below.
                JSONArray quoteArr = new JSONArray(responce);
                for (int i = 0; i < quoteArr.length(); i++) {
                    JSONArray arr = (JSONArray) quoteArr.get(i);
                    TopWishesData data = new TopWishesData(arr.getString(0), arr.getString(1));
                    array.add(data);
                    Log.d("Value of I=", arr.getString(0));
                }


                // The placeholder is still at index 0, so the list is non-empty here and a new
                // adapter over the grown list is set.
                if(array!=null && array.size() >0){
                    quotesAdapter = new QuotesAdapter(array, mActivity,(OnItemClickedListner)mActivity);
                    flingContainer.setAdapter(quotesAdapter);

                }
                // Swipes the placeholder card left in code. Through onLeftCardExit this removes
                // entry 0, the placeholder, and increases adCounter.
                flingContainer.getTopCardListener().selectLeft();

            } catch (JSONException e) {
                e.printStackTrace();
                array.remove(0);
                quotesAdapter.notifyDataSetChanged();
            }


            try {
                // Pauses the main thread for 500 ms after the cards are updated.
                SystemClock.sleep(500);
            } catch (Exception e){}


        }
    }

    /**
     * Cached child views of one card, stored as the view's tag so getView can reuse them without
     * repeating findViewById.
     */
    public static class ViewHolder {
        public TextView DataText, tvLeftArrow, tvRightArrow;
        RelativeLayout relQuoteContainer;
        private AppCompatImageView imgSave, imgShare, imgCopy;
        private ImageView imgWhatsAppShare;
        public FrameLayout background;
    }

    /**
     * Character.toChars gives one char for code points up to U+FFFF and a surrogate pair above
     * that, so the result is one or two chars long.
     */
    public String getEmoji(int unicode) {
        return new String(Character.toChars(unicode));
    }

}
