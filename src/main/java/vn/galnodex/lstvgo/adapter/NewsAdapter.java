/*
 * Renders ItemNews entries in one of four card layouts chosen by a style number, sizing each
 * thumbnail area from the screen width. The constructor computes imageWidth and imageHeight once.
 * onCreateViewHolder picks the layout for the style, and each new ViewHolder applies the stored
 * size to its image container. onBindViewHolder decides for each item whether the play icon and
 * description appear, fills the text and image, and wires four taps. Root and comment taps go to
 * the registered listener. Share goes to the listener and also to shareApp when the context is a
 * BaseActivity, and Facebook share goes through a lazily created ShareFacebookUtil.
 */
package vn.galnodex.lstvgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.util.ScreenSize;
import vn.galnodex.lstvgo.util.ShareFacebookUtil;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private ArrayList<ItemNews> itemList;

    private Context context;
    private OnItemClickListener onItemClickListener;
    private ShareFacebookUtil shareFacebookUtil;
    /**
     * 2 selects item_news, 3 item_news_listview_box, 4 item_news_listview_horizontal, and any
     * other value, including this default of 1, selects item_news_listview. The same value also
     * drives image sizing in the constructor.
     */
    private int style = 1;
    private boolean isShowDescription = true;
    private boolean isShowPlayThumbnail = true;
    private boolean isRoundBottomConnerImageListBox = false;
    /**
     * Read only in onCreateViewHolder, and only for the list style, so changing it affects only
     * holders inflated afterwards.
     */
    private boolean isLightTheme = false;

    /**
     * Computed in the constructor from screen width, columns and style, then copied into each
     * holder's layoutImage params when the holder is created.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    public NewsAdapter(Context context, ArrayList<ItemNews> itemList, int columns, int style) {
        this.context = context;
        this.itemList = itemList;
        this.style = style;

        ScreenSize screenSize = new ScreenSize(context);
        int space = context.getResources().getDimensionPixelSize(R.dimen.space_item);
        // Grid: subtract columns + 1 gaps, split the rest evenly and use 16:9. Example: width
        // 1080, space 16, 2 columns gives 1080 - 48 = 1032, then 516 wide and 516 * 9 / 16 = 290
        // high after integer truncation.
        if(style == 2){
            imageWidth = (int) ((float) screenSize.getWidth() - (float) space * (float) (columns + 1));
            imageWidth = imageWidth / columns;
            imageHeight = imageWidth * 9 /16;
        }else if(style == 3){
            // Box: the full column share with no gaps subtracted. Example: width 1080 with 1
            // column gives 1080 wide and 607 high.
            imageWidth = screenSize.getWidth() / columns;
            imageHeight = imageWidth * 9 /16;
        }else if(style == 4){
            // Horizontal: three quarters of the screen, so the next card peeks in. Example: width
            // 1080 gives 810 wide and 455 high.
            imageWidth = screenSize.getWidth() * 3 / 4;
            imageHeight = imageWidth * 9 /16;
        }else {
            // List: 30% of screen width at a 9:15 ratio. Example: width 1080 gives 324 wide and
            // 324 * 9 / 15 = 194 high.
            imageWidth = screenSize.getWidth() * 3 /10;
            imageHeight = imageWidth * 9 /15;
        }
    }

    public void setLightTheme(boolean r_isLightTheme){
        isLightTheme = r_isLightTheme;
    }

    public void setShowDescription(boolean r_isShowDescription){
        isShowDescription = r_isShowDescription;
    }

    public void setRoundBottomConnerImageListBox(boolean is_RoundBottomConnerImageListBox){
        isRoundBottomConnerImageListBox = is_RoundBottomConnerImageListBox;
    }

    public void setShowPlayThumbnail(boolean r_isShowPlayThumbnail){
        isShowPlayThumbnail = r_isShowPlayThumbnail;
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(ItemNews item);
        void onShareButtonClick(ItemNews item);
        void onCommentButtonClick(ItemNews item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_news_listview;

        if(style == 2){
            layoutId = R.layout.item_news;
        }else if(style == 3){
            layoutId = R.layout.item_news_listview_box;
        }else if(style == 4){
            layoutId = R.layout.item_news_listview_horizontal;
        }else {

            layoutId = R.layout.item_news_listview;
            // The light variant exists only for the list style.
            if(isLightTheme)
                layoutId = R.layout.item_news_listview_light;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ItemNews itemObj = itemList.get(position);

        // Decided per item: the play icon shows when either contentType or iconType is exactly
        // "video". Calling equals on the non-null field avoids a NullPointerException.
        isShowPlayThumbnail = false;
        if(itemObj.getContentType() != null && itemObj.getContentType().equals("video")){
            isShowPlayThumbnail = true;
        }else if(itemObj.getIconType() != null && itemObj.getIconType().equals("video")){
            isShowPlayThumbnail = true;
        }

        // The description appears only in style 3 and only when the item has non-empty text.
        isShowDescription = true;
        if(MyApplication.getInstance().isEmpty(itemObj.getDescription()) ||
                style != 3){
            isShowDescription = false;
        }

        int imagePlayVisible = View.VISIBLE;

        if(isShowPlayThumbnail){
            imagePlayVisible = View.VISIBLE;
        }else {
            imagePlayVisible = View.GONE;
        }

        // Both branches set visibility so that a recycled holder does not keep a description from
        // a previous item.
        if(isShowDescription && !MyApplication.getInstance().isEmpty(itemObj.getDescription())){
            holder.textDescription.setText(itemObj.getDescription());
            holder.textDescription.setVisibility(View.VISIBLE);
        }else {
            holder.textDescription.setVisibility(View.GONE);
        }

        // Every layout chosen in onCreateViewHolder must contain each view used here, since bind
        // dereferences them without null checks.
        holder.imagePlayThumbnail.setVisibility(imagePlayVisible);

        MyApplication.getInstance().loadImage(context, holder.imageThumbnail, itemObj.getImage());
        holder.textTitle.setText(itemObj.getName());
        holder.textCategoryTitle.setText(itemObj.getCategory());
        holder.textTime.setText(itemObj.getTimeago());
        // Shows the comment count unless it is empty or "0". For example, "12" is shown, while "0"
        // leaves the button text blank.
        holder.buttonComment.setText((!MyApplication.getInstance().isEmpty(itemObj.getComment()) && !itemObj.getComment().equals("0")) ? itemObj.getComment() : "");


        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null)
                    onItemClickListener.onClick(itemObj);
            }
        });

        // A share tap does two things: it notifies the listener, then calls shareApp directly when
        // the context is a BaseActivity.
        holder.buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null)
                    onItemClickListener.onShareButtonClick(itemObj);

                if(context instanceof BaseActivity)
                    ((BaseActivity) context).shareApp(itemObj);

            }
        });

        holder.buttonShareFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Created on the first Facebook-share tap and then reused by every row. The cast
                // requires the adapter's context to be an Activity, otherwise the tap throws
                // ClassCastException.
                if(shareFacebookUtil == null)
                    shareFacebookUtil = new ShareFacebookUtil((Activity) context);
                shareFacebookUtil.shareItemNews(itemObj);
            }
        });

        holder.buttonComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null)
                    onItemClickListener.onCommentButtonClick(itemObj);
            }
        });

    }

    @Override
    public int getItemCount() {
        return (itemList != null) ? itemList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layoutRoot;
        private RelativeLayout layoutImage;
        private SimpleDraweeView imageThumbnail;
        private ImageView imagePlayThumbnail;
        private TextView textTitle;
        private TextView textDescription;
        private TextView textCategoryTitle;
        private TextView textTime;
        private TextView buttonShare;
        private TextView buttonComment;
        private TextView buttonView;
        private TextView buttonLike;
        private TextView buttonShareFb;

        public ViewHolder(View view){
            super(view);
            float imageCorner = context.getResources().getDimensionPixelSize(R.dimen.radius_conner_item);

            layoutRoot = view.findViewById(R.id.layoutRoot);
            layoutImage = view.findViewById(R.id.layoutImage);
            imageThumbnail = view.findViewById(R.id.imageThumbnail);
            imagePlayThumbnail = view.findViewById(R.id.imagePlayThumbnail);
            textTitle = view.findViewById(R.id.textTitle);
            textDescription = view.findViewById(R.id.textDescription);
            textCategoryTitle = view.findViewById(R.id.textCategoryTitle);
            textTime = view.findViewById(R.id.textTime);
            buttonShare = view.findViewById(R.id.buttonShare);
            buttonComment = view.findViewById(R.id.buttonComment);
            buttonView = view.findViewById(R.id.buttonView);
            buttonLike = view.findViewById(R.id.buttonLike);
            buttonShareFb = view.findViewById(R.id.buttonShareFb);

            // The cast holds only where layoutImage sits inside a LinearLayout in the inflated
            // layout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutImage.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            layoutImage.setLayoutParams(layoutParams);

            if(style == 4){
                // In the horizontal style the whole card is narrowed to the image width. The cast
                // relies on layoutRoot being the item's root view, whose params come from the
                // RecyclerView parent at inflation.
                RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) layoutRoot.getLayoutParams();
                layoutParams2.width = imageWidth;
                layoutRoot.setLayoutParams(layoutParams2);
            }

            if(style != 3){
                RoundingParams roundingParams = imageThumbnail.getHierarchy().getRoundingParams().setCornersRadii(imageCorner, imageCorner, imageCorner, imageCorner);
                roundingParams.setPaintFilterBitmap(true);

                if(style == 3 && isRoundBottomConnerImageListBox){
                    imageThumbnail.getHierarchy().setRoundingParams(roundingParams);
                }
            }
        }

    }
}
