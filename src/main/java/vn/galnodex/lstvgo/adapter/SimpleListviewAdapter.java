/*
 * Shows a list of ItemSimpleParam rows, each with the item's key as its title and a check image on
 * at most one row, the one whose index equals positionSelected. Row clicks are passed to an
 * optional OnItemClickListener together with the row's index.
 */
package vn.galnodex.lstvgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.model.ItemSimpleParam;

public class SimpleListviewAdapter extends RecyclerView.Adapter<SimpleListviewAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ItemSimpleParam> itemList;
    /**
     * Index of the checked row; the constructor sets -1, which matches no position, so no row
     * shows the check.
     */
    private int positionSelected;
    private OnItemClickListener onItemClickListener;
    public SimpleListviewAdapter(Context context, ArrayList<ItemSimpleParam> itemList) {
        this.positionSelected = -1;
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Only stores the index; rows already on screen keep their old check state until the adapter
     * rebinds them, for example after notifyDataSetChanged.
     */
    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_listview,parent,false);
        ViewHolder viewHolder =  new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ItemSimpleParam itemObj = itemList.get(position);
        // INVISIBLE rather than GONE keeps the image's space, so the title does not shift when the
        // check moves between rows.
        holder.imageChecked.setVisibility(positionSelected == position ? View.VISIBLE : View.INVISIBLE);
        holder.textTitle.setText(itemObj.getKey());

        // The position handed to the listener is the one captured when this row was last bound.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(itemObj,position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (itemList != null)
            return itemList.size();
        else
            return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layoutRoot;
        private ImageView imageChecked;
        private TextView textTitle;

        ViewHolder(View itemView) {
            super(itemView);
            layoutRoot =  itemView.findViewById(R.id.layoutRoot);
            imageChecked = itemView.findViewById(R.id.imageChecked);
            textTitle = itemView.findViewById(R.id.textTitle);
        }

    }

    public interface OnItemClickListener{
        void onClick(ItemSimpleParam obj, int position);
    }
}
