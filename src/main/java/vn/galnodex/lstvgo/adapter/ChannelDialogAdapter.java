/*
 * Grid variant for a dialog that binds channel thumbnails into square cells. The side of each cell
 * is computed from the screen width and column count passed in. The selected position drives the
 * selected state of each row's layoutItem container rather than the image, and taps go to an
 * optional listener. The inner ViewHolder applies the computed size to layoutImage when each cell
 * is created.
 */
package vn.galnodex.lstvgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.model.ItemChannel;

public class ChannelDialogAdapter extends RecyclerView.Adapter<ChannelDialogAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ItemChannel> itemList;
    private int positionSelected = 0;
    private OnItemClickListener onItemClickListener;
    private int imageWidth, imageHeight;

    public interface OnItemClickListener {
        void onClick(ItemChannel itemObj, int position);
    }

    public ChannelDialogAdapter(Context context, ArrayList<ItemChannel> itemList, int column, int screenWidth) {
        this.context = context;
        this.itemList = itemList;

        // The dp total is 10 per column, plus 30, plus 15 for each gap between columns; with
        // column 3 that is 30 + 30 + 30 = 90 dp. convertDpToPixel turns it into pixels, and the
        // rest of screenWidth is split evenly across columns and truncated to int. For example, if
        // 90 dp maps to 270 px, (1080 - 270) / 3 = 270.
        imageWidth = (int) ((screenWidth - MyApplication.getInstance().convertDpToPixel(context, column * 10 + 30 + (column - 1) * 15)) / column);
        // Cells are square.
        imageHeight = imageWidth;
    }

    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_channel_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemChannel itemObj = itemList.get(position);

        MyApplication.getInstance().loadImage(context, holder.imageThumbnail, itemObj.getImage());
        // Written on every bind so a recycled cell does not keep another row's selected state.
        holder.layoutItem.setSelected((positionSelected == position));

        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(itemObj, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (itemList != null) {
            return itemList.size();
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutRoot;
        private RelativeLayout layoutImage;
        private LinearLayout layoutItem;
        private SimpleDraweeView imageThumbnail;

        ViewHolder(View itemView) {
            super(itemView);

            this.layoutRoot = (RelativeLayout) itemView.findViewById(R.id.layoutRoot);
            this.layoutImage = (RelativeLayout) itemView.findViewById(R.id.layoutImage);
            this.layoutItem = (LinearLayout) itemView.findViewById(R.id.layoutItem);
            this.imageThumbnail = (SimpleDraweeView) itemView.findViewById(R.id.imageThumbnail);

            // The cast requires layoutImage's parent in item_channel_dialog to be a LinearLayout.
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) layoutImage.getLayoutParams();
            imageParams.width = imageWidth;
            imageParams.height = imageHeight;
            layoutImage.setLayoutParams(imageParams);
        }
    }
}
