/*
 * Binds ItemNews items to a card with a 16:9 thumbnail area sized to the screen width, plus title,
 * category, time, comment and view counts, an optional description and a play icon for video
 * items. Taps on the card, share and comment controls go to an optional OnItemClickListener; share
 * also calls ShareFacebookUtil and, when the context is a BaseActivity, its share method. Each
 * bound row gets a dimmer view sized to the row's measured size, and its player frame's id is set
 * from the item's id. The ViewHolder's onBind repeats this binding with a separate Facebook button
 * and caches the measured size in adapter fields.
 */
package vn.galnodex.lstvgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.util.ScreenSize;
import vn.galnodex.lstvgo.util.ShareFacebookUtil;

public class VideoBoxAdapter extends RecyclerView.Adapter<VideoBoxAdapter.ViewHolder> {

    /**
     * Both display flags are recomputed from each item during binding, so values from the setters
     * below are replaced on the next bind.
     */
    private boolean isShowDescription;
    private boolean isShowPlayThumbnail;
    private Context context;
    private ArrayList<ItemNews> itemList;
    /**
     * Thumbnail area size in pixels, from the screen width at a 16:9 ratio; a 1080-pixel-wide
     * screen gives 1080*9/16 = 607 with integer division.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Last measured size of a whole row, used to size the dimmer view; these fields belong to the
     * adapter, so every holder shares them.
     */
    private int dimWidth;
    private int dimHeight = 0;
    private OnItemClickListener onItemClickListener;
    private int style;
    /**
     * Created on the first share tap and reused afterwards; creation casts the context to
     * Activity, so the adapter must be built with an Activity context or that tap throws
     * ClassCastException.
     */
    private ShareFacebookUtil shareFacebookUtil;

    /**
     * Both display flags start true, and the thumbnail size is fixed here for the adapter's
     * lifetime.
     */
    public VideoBoxAdapter(Context context, ArrayList<ItemNews> itemList, int imageWidth, int style) {
        this.isShowDescription = true;
        this.isShowPlayThumbnail = true;
        this.context = context;
        this.itemList = itemList;
        this.style = style;
        ScreenSize screenSize = new ScreenSize(context);
        this.imageWidth = screenSize.getWidth();
        this.imageHeight = this.imageWidth*9/16;
    }

    public void setShowDescription(boolean showDescription) {
        isShowDescription = showDescription;
    }

    public void setShowPlayThumbnail(boolean showPlayThumbnail) {
        isShowPlayThumbnail = showPlayThumbnail;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play_box,parent,false);
        ViewHolder viewHolder =  new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ItemNews itemObj = itemList.get(position);
        // getContentType() must be non-null or equals throws; only the exact string "video" shows
        // the play icon.
        isShowPlayThumbnail = itemObj.getContentType().equals("video");
        // A description shows only when it is non-empty and the adapter was created with style 3;
        // any other style hides it.
        isShowDescription = !MyApplication.getInstance().isEmpty(itemObj.getDescription()) && style == 3;
        int visibilityPTD = isShowPlayThumbnail ? View.VISIBLE : View.GONE;

        if (!isShowDescription) {
            holder.textDescription.setVisibility(View.GONE);
        } else {
            holder.textDescription.setText(itemObj.getDescription());
            holder.textDescription.setVisibility(View.VISIBLE);
        }
        holder.imagePlayThumbnail.setVisibility(visibilityPTD);
        MyApplication.getInstance().loadImage(context,holder.imageThumbnail,itemObj.getImage());
        holder.textTitle.setText(itemObj.getName());
        holder.textCategoryTitle.setText(itemObj.getCategory());
        holder.textTime.setText(itemObj.getTimeago());
        // An empty or "0" comment count shows blank text, so only a nonzero count appears on the
        // comment button; an empty view count shows "0" instead.
        holder.buttonComment.setText(!MyApplication.getInstance().isEmpty(itemObj.getComment()) && !itemObj.getComment().equals("0") ? itemObj.getComment() : "");
        holder.buttonView.setText(!MyApplication.getInstance().isEmpty(itemObj.getViews()) ?  itemObj.getViews() : "0");
        // Listeners are set again on every bind because holders are reused; each closure captures
        // this bind's item, replacing the one from the holder's previous item.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(itemObj);
            }
        });
        // A share tap does three things in order: it shares through ShareFacebookUtil, then calls
        // BaseActivity.shareFacebook if the context is one, then calls the listener's
        // onShareButtonClick.
        holder.buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareFacebookUtil == null) {
                    shareFacebookUtil = new ShareFacebookUtil((Activity) context);
                }

                shareFacebookUtil.shareItemNews(itemObj);
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).shareFacebook(itemObj);
                }
                if (onItemClickListener != null)
                    onItemClickListener.onShareButtonClick(itemObj);
            }
        });

        holder.buttonComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.onCommentButtonClick(itemObj);
            }
        });

        // Measuring with an exact width of imageWidth and an unspecified height gives the row's
        // natural height for that width; the dimmer is then resized to cover the whole row and
        // made visible.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        dimWidth=holder.itemView.getMeasuredWidth();
        dimHeight=holder.itemView.getMeasuredHeight();
        RelativeLayout.LayoutParams viewDimmerP = (RelativeLayout.LayoutParams) holder.viewDimmer.getLayoutParams();
        viewDimmerP.width = dimWidth;
        viewDimmerP.height = dimHeight;
        holder.viewDimmer.setLayoutParams(viewDimmerP);
        holder.viewDimmer.setVisibility(View.VISIBLE);

        // The item id must be a decimal int string or parseInt throws NumberFormatException; the
        // row's player frame then carries its item's id as its view id.
        holder.frameLayoutPlayer.setId(Integer.parseInt(itemObj.getId()));

    }

    @Override
    public int getItemCount() {
        if (itemList != null)
            return itemList.size();
        else
            return 0;
    }

    /**
     * Looks up the card's views once; the constructor also forces the image area to the adapter's
     * 16:9 size, overriding the size the layout gives it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout frameLayoutPlayer;
        public View viewDimmer;
        public RelativeLayout layoutRoot;
        public RelativeLayout layoutImage;
        public SimpleDraweeView imageThumbnail;
        public ImageView imagePlayThumbnail;
        public TextView textTitle;
        public TextView textDescription;
        public TextView textCategoryTitle;
        public TextView textTime;
        public TextView buttonShare;
        public TextView buttonComment;
        public TextView buttonView;
        public TextView buttonLike;
        public TextView buttonShareFb;

        public ViewHolder(View itemView) {
            super(itemView);
            frameLayoutPlayer = itemView.findViewById(R.id.frameLayoutPlayer);
            viewDimmer = itemView.findViewById(R.id.viewDimmer);
            layoutRoot =  itemView.findViewById(R.id.layoutRoot);
            layoutImage = itemView.findViewById(R.id.layoutImage);
            imageThumbnail = itemView.findViewById(R.id.imageThumbnail);
            imagePlayThumbnail = itemView.findViewById(R.id.imagePlayThumbnail);
            textTitle = itemView.findViewById(R.id.textTitle);
            textDescription = itemView.findViewById(R.id.textDescription);
            textCategoryTitle = itemView.findViewById(R.id.textCategoryTitle);
            textTime = itemView.findViewById(R.id.textTime);
            buttonShare = itemView.findViewById(R.id.buttonShare);
            buttonComment = itemView.findViewById(R.id.buttonComment);
            buttonView = itemView.findViewById(R.id.buttonView);
            buttonLike = itemView.findViewById(R.id.buttonLike);
            buttonShareFb = itemView.findViewById(R.id.buttonShareFb);

            // The cast requires layoutImage's parent to be a LinearLayout; any other parent type
            // throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutImage.getLayoutParams();
            params.width = imageWidth; params.height = imageHeight;
            layoutImage.setLayoutParams(params);
            // Storing the holder as the view's tag lets code that has only the item view get back
            // to its holder.
            itemView.setTag(this);
        }

        /**
         * Binds the item at position like onBindViewHolder, with three differences: share goes to
         * the listener and then BaseActivity.shareApp, a separate Facebook button uses
         * ShareFacebookUtil, and the dimmer's visibility is left unchanged.
         */
        public void onBind(int position) {
            final ItemNews itemObj = itemList.get(position);
            isShowPlayThumbnail = itemObj.getContentType().equals("video");
            isShowDescription = !MyApplication.getInstance().isEmpty(itemObj.getDescription()) && style == 3;
            int visibilityPTD = isShowPlayThumbnail ? View.VISIBLE : View.GONE;

            if (!isShowDescription) {
                textDescription.setVisibility(View.GONE);
            } else {
                textDescription.setText(itemObj.getDescription());
                textDescription.setVisibility(View.VISIBLE);
            }
            imagePlayThumbnail.setVisibility(visibilityPTD);
            MyApplication.getInstance().loadImage(context, imageThumbnail, itemObj.getImage());
            textTitle.setText(itemObj.getName());
            textCategoryTitle.setText(itemObj.getCategory());
            textTime.setText(itemObj.getTimeago());
            buttonComment.setText(!MyApplication.getInstance().isEmpty(itemObj.getComment()) && !itemObj.getComment().equals("0") ? itemObj.getComment() : "");
            buttonView.setText(!MyApplication.getInstance().isEmpty(itemObj.getViews()) ?  itemObj.getViews() : "0");
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onClick(itemObj);
                }
            });
            buttonShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onShareButtonClick(itemObj);
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).shareApp(itemObj);
                    }
                }
            });

            buttonShareFb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (shareFacebookUtil == null) {
                        shareFacebookUtil = new ShareFacebookUtil((Activity) context);
                    }
                    shareFacebookUtil.shareItemNews(itemObj);
                }
            });

            buttonComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onCommentButtonClick(itemObj);
                }
            });

            // Measures only while no width is cached, so the first row bound this way sets the
            // dimmer size that every later row reuses, including rows whose text would measure
            // taller.
            if (dimWidth <= 0) {
                itemView.measure(View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                dimWidth = itemView.getMeasuredWidth();
                dimHeight = itemView.getMeasuredHeight();
            }
            RelativeLayout.LayoutParams viewDimmerP = (RelativeLayout.LayoutParams) viewDimmer.getLayoutParams();
            viewDimmerP.width = dimWidth;
            viewDimmerP.height = dimHeight;
            viewDimmer.setLayoutParams(viewDimmerP);
        }
    }

    /**
     * Callbacks for card, share and comment taps; the Facebook button set in onBind has no
     * callback here.
     */
    public interface OnItemClickListener{
        void onClick(ItemNews obj);
        void onShareButtonClick(ItemNews obj);
        void onCommentButtonClick(ItemNews obj);
    }
}
