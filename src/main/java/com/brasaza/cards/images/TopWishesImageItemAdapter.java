/*
 * Shows each ImageItem's URL as a gallery row loaded with Glide. It reports the share,
 * txtWhatsAppShare and save buttons to the caller's onClickListner. Each button sends its own
 * fixed triple of codes plus the row's URL, so the caller, not the adapter, acts on the choice. A
 * tap on the picture opens TopWishesZoomActivity with the URL. Rows whose item has no URL are
 * cleared, because recycled holders still carry the image and listeners of their previous bind.
 */
package com.brasaza.cards.images;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brasaza.cards.R;
import com.brasaza.cards.model.ImageItem;

import java.util.ArrayList;

class TopWishesImageItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    static int adFlg=1;

    /**
     * Holds the caller's list by reference, so later changes by the caller appear once the adapter
     * is notified.
     */
    private ArrayList<ImageItem> imageItemsList=new ArrayList<>();
    int total_types;
    private Context mContext;
    private boolean fabStateVolume = false;

    int downloadFlag=0;
    int shareFlg=0;
    int ImgSelPosition=0;
    onClickListner onClickListner;

    /**
     * onClickListner may be null; the share and save buttons check for null before calling it.
     */
    public TopWishesImageItemAdapter(Context mContext, ArrayList<ImageItem> imageItemsList, onClickListner onClickListner) {
        this.mContext = mContext;
        this.imageItemsList=imageItemsList;
        this.onClickListner = onClickListner;
    }

    @Override
    public int getItemCount() {
        return imageItemsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_image_gallery_item, parent, false);
        return new ImageItemsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageItemsViewHolder mainImageItemsViewHolder = (ImageItemsViewHolder) holder;
        // getUrl() may return null for an entry; such rows are cleared below instead of loaded.
        final String imgUrl = imageItemsList.get(position).getUrl();

        // Views are recycled, so with no URL the holder's image and listeners from its previous
        // bind are cleared.
        if(imgUrl==null)
        {
            Glide.clear(mainImageItemsViewHolder.mPhotoImageView);
            mainImageItemsViewHolder.txtShare.setOnClickListener(null);
            mainImageItemsViewHolder.txtWhatsAppShare.setOnClickListener(null);
            mainImageItemsViewHolder.txtSave.setOnClickListener(null);
            mainImageItemsViewHolder.mPhotoImageView.setOnClickListener(null);
            return;
        }
        // process_loader loads as a thumbnail and shows until the full image arrives, which
        // crossFade then fades in. SOURCE caches the original downloaded data rather than the
        // resized result, and fitCenter scales the image to fit the view.
        Glide.with(mContext)
                .load(imgUrl)
                .thumbnail(Glide.with(mContext)
                        .load(R.drawable.process_loader))
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(mainImageItemsViewHolder.mPhotoImageView);

        // Buttons report (downloadFlag, shareFlg, adFlg): share sends (0,0,1), txtWhatsAppShare
        // sends (0,1,2) and save sends (1,0,3), each with this row's URL.
        mainImageItemsViewHolder.txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListner != null)
                {
                    onClickListner.onButtonClick(0,0,1,imgUrl);
                }
            }
        });

        mainImageItemsViewHolder.txtWhatsAppShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListner.onButtonClick(0,1,2,imgUrl);
            }
        });

        mainImageItemsViewHolder.txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListner != null)
                {
                    onClickListner.onButtonClick(1,0,3,imgUrl);
                }
            }
        });

        // Tapping the picture opens TopWishesZoomActivity with the URL as the "imgUrl" extra.
        mainImageItemsViewHolder.mPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!v.equals(null)){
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
        TextView nativeAdTitle;
        ImageView nativeAdIcon;
        private LinearLayout adView,lnrImageContainer;

        /**
         * The layout must define each looked-up id, because findViewById returns null for a
         * missing one and the bind's setOnClickListener calls would then throw.
         */
        public ImageItemsViewHolder(View itemView) {
            super(itemView);

            lnrImageContainer = (LinearLayout) itemView.findViewById(R.id.lnrImageContainer);
            mPhotoImageView = (ImageView) itemView.findViewById(R.id.imgItem1);
            txtSave = (AppCompatImageView) itemView.findViewById(R.id.tvSaveImg);
            txtShare = (AppCompatImageView) itemView.findViewById(R.id.tvShareImg);
            txtWhatsAppShare = (ImageView) itemView.findViewById(R.id.txtWhatsAppShare);
        }
    }

    /**
     * List Item Click Listner
     */
    public interface onClickListner {
        /**
         * Receives the codes chosen by the clicked button and the row's URL; these clicks leave
         * the adapter's own downloadFlag, shareFlg and adFlg fields unchanged.
         */
        void onButtonClick(int downloadFlag,int shareFlg,int adFlg,String imgUrl);
    }

    /**
     * Every position gets MENU_ITEM_VIEW_TYPE, so every row uses detail_image_gallery_item.
     */
    @Override
    public int getItemViewType(int position) {
        return MENU_ITEM_VIEW_TYPE;
    }
}
