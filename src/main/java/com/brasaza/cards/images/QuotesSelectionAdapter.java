/*
 * Shows a list of quotes, one per row, in a custom font that is loaded once and shared by every
 * row, and passes the tapped quote's name to the listener given to the constructor. Each row plays
 * a scale animation whenever it is bound. Row text scrolls inside itself: touching it tells its
 * ancestors not to intercept the gesture, and touching the outer list passed in allows
 * interception again, so the inner text and the list can each scroll.
 */
package com.brasaza.cards.images;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brasaza.cards.R;

import java.util.ArrayList;

public class QuotesSelectionAdapter extends RecyclerView.Adapter<QuotesSelectionAdapter.MyViewHolder> {

    Context context;
    Typeface font;
    public interface onItemClickListner{
        public void onItemClicked(String text);
    }

    onItemClickListner onItemClickListner;
    ArrayList<QuotesPOJO> quotesPojo;
    RecyclerView rvQuotesList;

    /**
     * The list view is kept so each holder can attach a touch listener to it, and the font asset
     * is read once here instead of on every bind.
     */
    public QuotesSelectionAdapter(Context context, ArrayList<QuotesPOJO> quotesPojo, onItemClickListner onItemClickListner, RecyclerView rvQuotesList) {
        this.context = context;
        this.quotesPojo = quotesPojo;
        this.rvQuotesList = rvQuotesList;
        font = Typeface.createFromAsset(this.context.getAssets(), "Caviar_Dreams_Bold.ttf");
        this.onItemClickListner = onItemClickListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quote_list, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Final so that the click listener created below keeps this binding's item.
        final QuotesPOJO quotesPOJO = quotesPojo.get(position);

        holder.tvQuotes.setText(quotesPOJO.getName() );
        holder.tvQuotes.setTypeface(font);
        holder.tvQuotes.setText(quotesPojo.get(position).getName().toString());

        Animation aniSlideLeft = AnimationUtils.loadAnimation(context, R.anim.scale_up_fast);
        // Runs on every bind, so a recycled holder that is reused while scrolling animates again.
        holder.lnrvItemContainer.startAnimation(aniSlideLeft);
        holder.tvQuotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListner.onItemClicked(quotesPOJO.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return quotesPojo.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvQuotes;
        public LinearLayout lnrvItemContainer;
        ScrollView scrollViewQuote;

        public MyViewHolder(View view) {
            super(view);

            tvQuotes = (TextView) view.findViewById(R.id.tvQuotes);
            lnrvItemContainer = (LinearLayout) view.findViewById(R.id.lnrvMainContainer);
            // Returning false leaves the event unconsumed, so the text view still handles it and
            // scrolls through the movement method set below.
            tvQuotes.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View v, MotionEvent ev){
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            tvQuotes.setMovementMethod(new ScrollingMovementMethod());
            // Each new holder replaces the list's single touch listener, so only the latest
            // holder's listener is active; because the disallow request travels up through every
            // ancestor, clearing it from that row's text view reaches the list.
            rvQuotesList.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View v, MotionEvent ev){
                    // Let the parent intercept touches again when the list itself is touched
                    tvQuotes.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
        }
    }
}
