/*
 * Binds a list of image entries to gallery rows, each showing one picture that opens
 * TopWishesZoomActivity when tapped. onBindViewHolder turns the entry's text into a drawable id
 * and hands Glide either that id or the text. The holder's share, txtWhatsAppShare and save
 * buttons record the chosen action in the adapter's flag fields, along with the tapped row's
 * position. adFlg is static, so its value is shared by every instance of the adapter.
 */
package com.brasaza.cards.images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brasaza.cards.AppConstant;
import com.brasaza.cards.R;

import java.util.ArrayList;

/**
 * Shows one image per list entry. An entry whose toString() names a drawable resource shows that
 * drawable; any other entry is the Glide load source.
 */
public class TopWishesImageFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    /**
     * Static, so a value written by any row's button is seen by every instance of this adapter and
     * outlives any one of them.
     */
    static int adFlg=1;

    /**
     * Holds the caller's list by reference, so entries the caller adds later appear once the
     * adapter is notified.
     */
    private ArrayList<Object> arrUrlList=new ArrayList<>();
    Context mContext;
    int downloadFlag=0;
    int shareFlg=0;
    /**
     * Adapter position of the row whose share or save button was pressed last.
     */
    int ImgSelPosition=0;

    public TopWishesImageFeedAdapter(Context mContext, ArrayList<Object> arrUrlList) {
        this.mContext = mContext;
        this.arrUrlList=arrUrlList;
    }

    @Override
    public int getItemCount() {
        return arrUrlList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_image_gallery_item, parent, false);
        return new ImageItemsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
        ImageItemsViewHolder mainImageItemsViewHolder = (ImageItemsViewHolder) holder;
        // The entry's toString() is both the drawable name to look up and the Glide source when no
        // drawable matches; for example, text naming an existing drawable resolves to its nonzero
        // id, while any other text gives 0.
        final String imgUrl = arrUrlList.get(position).toString();
        Resources resources = mContext.getResources();
        final int resourceId = resources.getIdentifier(imgUrl, "drawable",
                mContext.getPackageName());
        mainImageItemsViewHolder.mPhotoImageView.setImageResource(resourceId);

        // This runs after setImageResource, so the Glide request takes over the view and shows
        // ic_process until its load finishes; a drawable's name is loaded as that resource.
        Glide.with(mContext)
                .load(resourceId != 0 ? (Object) resourceId : imgUrl).placeholder(R.drawable.ic_process)
                .into(mainImageItemsViewHolder.mPhotoImageView);
        mainImageItemsViewHolder.mPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!v.equals(null)){
                    // imgUrl is the raw entry text, not the resolved id, so the zoom screen
                    // receives the drawable name or the source text.
                    Intent intent=new Intent(mContext, TopWishesZoomActivity.class);
                    intent.putExtra("imgUrl",imgUrl);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    public class ImageItemsViewHolder extends RecyclerView.ViewHolder {
        private ImageView mPhotoImageView;
        private ImageView txtWhatsAppShare;
        private AppCompatImageView txtSave,txtShare;

        public ImageItemsViewHolder(View itemView) {
            super(itemView);
            mPhotoImageView = (ImageView) itemView.findViewById(R.id.imgItem1);
            txtSave = (AppCompatImageView) itemView.findViewById(R.id.tvSaveImg);
            txtShare = (AppCompatImageView) itemView.findViewById(R.id.tvShareImg);
            txtWhatsAppShare = (ImageView) itemView.findViewById(R.id.txtWhatsAppShare);

            // Records the plain share action as shareFlg 0 and adFlg 1 with the row position; when
            // offline a message is shown and the flags are still set.
            txtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!AppConstant.isNetworkAvailable(mContext))
                    {
                        AppConstant.showMessage((Activity) mContext,"");
                    }
                    if(!v.equals(null))
                    {
                        shareFlg=0;
                        // getAdapterPosition gives the row's current position, or
                        // RecyclerView.NO_POSITION (-1) while the row's layout is pending.
                        ImgSelPosition=getAdapterPosition();
                        adFlg=1;
                    }
                }
            });

            // Works like share, but shareFlg 1 and adFlg 2 mark the txtWhatsAppShare action.
            txtWhatsAppShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!AppConstant.isNetworkAvailable(mContext))
                    {
                        AppConstant.showMessage((Activity) mContext,"");
                    }
                    if(!v.equals(null))
                    {
                        shareFlg=1;
                        adFlg=2;
                        ImgSelPosition=getAdapterPosition();
                    }
                }
            });

            // Save sets downloadFlag 1 and adFlg 3; shareFlg keeps whatever value the last share
            // press left.
            txtSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!AppConstant.isNetworkAvailable(mContext))
                    {
                        AppConstant.showMessage((Activity) mContext,"");
                    }
                    if(!v.equals(null))
                    {
                        downloadFlag=1;
                        ImgSelPosition=getAdapterPosition();
                        adFlg=3;
                    }
                }
            });
        }
    }

    /**
     * Every position gets MENU_ITEM_VIEW_TYPE, and onCreateViewHolder ignores viewType, so every
     * row inflates the same gallery layout.
     */
    @Override
    public int getItemViewType(int position) {
        return MENU_ITEM_VIEW_TYPE;
    }
}
