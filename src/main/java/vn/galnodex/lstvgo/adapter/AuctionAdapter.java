/*
 * Binds a list of auction items into RecyclerView rows that each show one thumbnail, sized so that
 * two fit across the screen. The constructor computes the image width and height once, from the
 * screen width and a spacing dimension. The inner, non-static ViewHolder reads those fields when
 * each row is created, so every row's image box gets the same size. Binding loads the item image
 * through MyApplication and forwards row taps to an optional listener.
 */
package vn.galnodex.lstvgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.model.ItemAuction;
import vn.galnodex.lstvgo.util.ScreenSize;

public class AuctionAdapter extends RecyclerView.Adapter<AuctionAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ItemAuction> itemList;
    private int imageWidth, imageHeight;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(ItemAuction itemObj, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AuctionAdapter(Context context, ArrayList<ItemAuction> itemList) {
        this.context = context;
        this.itemList = itemList;

        //Get image size base on screen width
        ScreenSize screenSize = new ScreenSize(context);
        // Three space_item gaps are subtracted before halving. For example, a 1080 px screen with
        // a 20 px gap leaves 1020 px, so imageWidth is 510 and imageHeight is 510 * 3 / 5 = 306.
        // The int cast applies to imageWidthTemp before the division, so an odd remainder is
        // dropped.
        float spaceTotalHorizontal = context.getResources().getDimensionPixelSize(R.dimen.space_item) * 3;
        float imageWidthTemp = (float) screenSize.getWidth() - spaceTotalHorizontal;
        imageWidth = (int) imageWidthTemp / 2;
        imageHeight = (imageWidth * 3) / 5;
    }

    /**
     * Only swaps the reference; the adapter must be notified for rows to redraw.
     */
    public void setItemList(ArrayList<ItemAuction> itemList) {
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_auction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemAuction itemObj = itemList.get(position);

        MyApplication.getInstance().loadImage(context, holder.imageThumbnail, itemObj.getImage());

        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Passes the position captured when the row was bound; a tap does nothing when
                    // no listener is set.
                    onItemClickListener.onClick(itemObj, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        if (itemList != null) {
            return itemList.size();
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutRoot, layoutImage;
        private SimpleDraweeView imageThumbnail;

        ViewHolder(View itemView) {
            super(itemView);

            this.layoutRoot = (RelativeLayout) itemView.findViewById(R.id.layoutRoot);

            this.layoutImage = (RelativeLayout) itemView.findViewById(R.id.layoutImage);
            // The cast requires layoutImage to sit inside a RelativeLayout in item_auction; the
            // size written here stays with the holder when it is recycled.
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) layoutImage.getLayoutParams();
            imageParams.width = imageWidth;
            imageParams.height = imageHeight;
            layoutImage.setLayoutParams(imageParams);

            this.imageThumbnail = (SimpleDraweeView) itemView.findViewById(R.id.imageThumbnail);
        }
    }
}
