/*
 * Shows category names as animated rows in the Caviar_Dreams_Bold font. It reports a tapped row's
 * position to the onItemSelectedListner given at construction, which then looks the category up in
 * its own list by that position.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasaza.cards.R;

import java.util.ArrayList;

public class TopWishesMainCategoryAdapter extends RecyclerView.Adapter<TopWishesMainCategoryAdapter.MyViewHolder> {
    ArrayList<TopWishesCategoryPOJO> topWishesCategoryPOJO = new ArrayList<>();
    Context context;
    Typeface font;
    onItemSelectedListner onItemSelectedListner;

    public TopWishesMainCategoryAdapter(Context context, ArrayList<TopWishesCategoryPOJO> topWishesCategoryPOJO,onItemSelectedListner onItemSelectedListner) {
        this.context = context;
        this.topWishesCategoryPOJO = topWishesCategoryPOJO;
        // The font is loaded once here from the app's assets and reused for every row.
        this.font = Typeface.createFromAsset(this.context.getAssets(), "Caviar_Dreams_Bold.ttf");
        this.onItemSelectedListner = onItemSelectedListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_category_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            holder.tvCategoryName.setTypeface(font);
            holder.tvCategoryName.setText(topWishesCategoryPOJO.get(position).getName());

            // scale_up_fast starts on every bind, so it replays whenever a recycled row is rebound
            // while scrolling.
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_up_fast);
            holder.relContainer.startAnimation(anim);

            // The listener reports the position captured at this bind, which the activity uses to
            // index its own category list.
            holder.relContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListner.onItemSelect(position);
                }
            });

        } catch (Exception e) {
            // Any exception during binding is printed, and the row keeps whatever was set before
            // it.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return topWishesCategoryPOJO.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCategoryName;
        public RelativeLayout relContainer;

        public MyViewHolder(View view) {
            super(view);
            tvCategoryName = (TextView) view.findViewById(R.id.tvCategoryName);
            relContainer = (RelativeLayout) view.findViewById(R.id.relContainer);
        }
    }

    public interface onItemSelectedListner
    {
        void onItemSelect(int pos);
    }
}
