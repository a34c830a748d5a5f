/*
 * Binds the fixed array of menu labels to a grid of tiles and reports taps back through
 * onItemSelectedListner. The constructor loads the custom font once, and every tile created later
 * reuses it. Each bind sets the label and font, replays a scale-up animation and installs a click
 * listener that forwards the tile's position.
 */
package com.brasaza.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.MyViewHolder> {
    String[] menuCategory;

    Context context;
    Typeface font;
    onItemSelectedListner onItemSelectedListner;

    /**
     * The font is loaded from assets here, once per adapter, rather than once per bound row.
     */
    public HomeMenuAdapter(Context context, String[] menuCategory, onItemSelectedListner selectedListner, RecyclerView recyclerView) {
        this.context = context;
        this.menuCategory = menuCategory;
        font = Typeface.createFromAsset(this.context.getAssets(), "Caviar_Dreams_Bold.ttf");
        this.onItemSelectedListner = selectedListner;

    }

    @Override
    public HomeMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_row_item, parent, false);
        return new HomeMenuAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HomeMenuAdapter.MyViewHolder holder, final int position) {
        holder.tvMenuName.setText(menuCategory[position]);
        holder.tvMenuName.setTypeface(font);
        Animation myAnim;
        myAnim = AnimationUtils.loadAnimation(context, R.anim.scale_up_fast);
        holder.lnrvItemContainer.startAnimation(myAnim);
        holder.lnrvItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is still valid when the tap happens, because the label
                // array never changes after construction.
                onItemSelectedListner.onItemSelect(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The array passed in fixes the tile count; HomeActivity's array gives eight.
        return menuCategory.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMenuName;
        public LinearLayout lnrvItemContainer;
        public ImageView imgCateIcon;

        public MyViewHolder(View view) {
            super(view);
            tvMenuName = view.findViewById(R.id.tvMenuName);
            lnrvItemContainer = view.findViewById(R.id.lnrvMainContainer);
            imgCateIcon = view.findViewById(R.id.imgCateLogo);
        }
    }

    /**
     * Receives the position of the tapped tile, which is also its index into the label array.
     */
    public interface onItemSelectedListner {
        void onItemSelect(int pos);
    }
}
