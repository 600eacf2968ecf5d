/*
 * Binds channel items into RecyclerView rows showing a thumbnail. One row is marked as selected by
 * setting its thumbnail's selected state when its position equals positionSelected. The caller
 * sets that position and the click listener; taps are forwarded with the item and the position it
 * had when bound.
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
import vn.galnodex.lstvgo.model.ItemChannel;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ItemChannel> itemList;
    /**
     * Starts at 0, so the first row shows as selected until the caller changes it.
     */
    private int positionSelected = 0;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(ItemChannel itemObj, int position);
    }

    public ChannelAdapter(Context context, ArrayList<ItemChannel> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Stores the index only; rows reflect it when they are next bound.
     */
    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_channel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemChannel itemObj = itemList.get(position);

        MyApplication.getInstance().loadImage(context, holder.imageThumbnail, itemObj.getImage());
        // Set on every bind, true or false, because a recycled holder may still carry the state
        // from another row.
        holder.imageThumbnail.setSelected((positionSelected == position));

        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Skipped silently when no listener is registered.
                    onItemClickListener.onClick(itemObj, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (itemList != null) {
            return itemList.size();
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutRoot;
        private SimpleDraweeView imageThumbnail;

        ViewHolder(View itemView) {
            super(itemView);

            this.layoutRoot = (RelativeLayout) itemView.findViewById(R.id.layoutRoot);
            this.imageThumbnail = (SimpleDraweeView) itemView.findViewById(R.id.imageThumbnail);
        }
    }
}
