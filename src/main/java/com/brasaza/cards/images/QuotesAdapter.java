/*
 * Shows each QuotesPOJO name as a row in a custom font and reports row taps by position through
 * onItemSelectedListner. The font is loaded from assets once in the constructor and reused for
 * every bind. Each bind also replays a scale animation on the row container.
 */
package com.brasaza.cards.images;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaza.cards.R;

import java.util.ArrayList;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.MyViewHolder> {
    Context context;
    ArrayList<QuotesPOJO> quotesPojo;
    Typeface font;
    onItemSelectedListner onItemSelectedListner;
    public interface onItemSelectedListner{
        void onItemSelect(int pos);
    }
    /**
     * listner must not be null, since every row tap calls it.
     */
    public QuotesAdapter(Context con,ArrayList<QuotesPOJO> quotesPojo, onItemSelectedListner listner){
        this.context=con;
        this.quotesPojo=quotesPojo;
        font = Typeface.createFromAsset(context.getAssets(),"Caviar_Dreams_Bold.ttf");
        onItemSelectedListner=listner;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView tvQuotes;
        public LinearLayout lnrvItemContainer;
        public MyViewHolder(View view) {
            super(view);
            tvQuotes = (TextView) view.findViewById(R.id.tvQuotes);
            lnrvItemContainer = (LinearLayout) view.findViewById(R.id.lnrvMainContainer);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,  final int position) {
        QuotesPOJO cat = quotesPojo.get(position);
        holder.tvQuotes.setText(cat.getName());
        holder.tvQuotes.setTypeface(font);
        holder.tvQuotes.setText(quotesPojo.get(position).getName().toString());
        // The animation is loaded and started on each bind, so rows pulse again whenever they are
        // rebound or scrolled back into view.
        Animation pulse = AnimationUtils.loadAnimation(context, R.anim.scale_up_fast);
        holder.lnrvItemContainer.startAnimation(pulse);
        holder.lnrvItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time, not getAdapterPosition, so it stays
                // accurate only until the list changes without a rebind.
                onItemSelectedListner.onItemSelect(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return quotesPojo.size();
    }
}
