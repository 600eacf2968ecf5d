/*
 * Shows ItemHomeCategory entries in a RecyclerView, each as a thumbnail with a live badge that
 * appears only for live items. onCreateViewHolder inflates item_home_category, and ViewHolder
 * looks up its three views once. onBindViewHolder then fills those views from the item at the
 * given position. It also forwards taps on the root layout to the listener registered through
 * setOnItemClickListener. The adapter keeps the caller's list reference rather than a copy, and a
 * null list yields zero rows.
 */
package vn.galnodex.lstvgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.model.ItemHomeCategory;
import vn.galnodex.lstvgo.util.ScreenSize;

public class ItemHomeCategoryAdapter extends RecyclerView.Adapter<ItemHomeCategoryAdapter.ViewHolder>{

    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never asked to read it.
     */
    private ArrayList<ItemHomeCategory> itemList;

    private Context context;
    private OnItemClickListener onItemClickListener;

    public ItemHomeCategoryAdapter(Context context, ArrayList<ItemHomeCategory> itemList, int columns){
        this.context = context;
        this.itemList = itemList;
        new ScreenSize(context);
        MyApplication.getInstance().convertDpToPixel(context, columns * 10 + 6 + columns * 3);
    }


    /**
     * Click handlers read this field when the tap happens, so a listener set after rows are bound
     * still receives taps, and a null listener simply drops them.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(ItemHomeCategory item);
    }

    @NonNull
    @Override
    public ItemHomeCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHomeCategoryAdapter.ViewHolder holder, final int position) {
        final ItemHomeCategory itemObj = itemList.get(position);

        int textLiveVisible = View.GONE;

        if(itemObj.isLive()){
            textLiveVisible = View.VISIBLE;
        }else {
            textLiveVisible = View.GONE;
        }


        MyApplication.getInstance().loadImage(context, holder.imageThumbnail, itemObj.getImage());
        // Visibility is written on every bind because holders are recycled; a badge made visible
        // for a live item would otherwise stay on a reused row showing a non-live item.
        holder.textLive.setVisibility(textLiveVisible);

        // Each bind replaces the holder's previous listener, so a tap always reports the item
        // captured by the most recent bind of that row.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null)
                    onItemClickListener.onClick(itemObj);
            }
        });

    }

    @Override
    public int getItemCount() {
        return (itemList != null) ? itemList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layoutRoot;
        private SimpleDraweeView imageThumbnail;
        private TextView textLive;

        public ViewHolder(View view){
            super(view);
            layoutRoot = view.findViewById(R.id.layoutRoot);
            imageThumbnail = view.findViewById(R.id.imageThumbnail);
            textLive = view.findViewById(R.id.textLive);
        }
    }
}
