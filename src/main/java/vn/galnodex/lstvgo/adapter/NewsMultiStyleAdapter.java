/*
 * Splits a flat ItemNews list into consecutive runs of the same type and shows each run as one row
 * that holds a nested RecyclerView driven by its own NewsAdapter. getItemListArrayList builds the
 * runs from itemList, both in the constructor and on every getItemCount call. onBindViewHolder
 * picks a grid layout manager, a spacing decoration and a NewsAdapter style for the row's run.
 * "feature" runs always get a single-column box; other runs follow this adapter's style and
 * numberColumn. Taps in the nested adapter are relayed to this adapter's listener.
 */
package vn.galnodex.lstvgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.util.ShareFacebookUtil;
import vn.galnodex.lstvgo.util.SpacesItemDecoration;

public class NewsMultiStyleAdapter extends RecyclerView.Adapter<NewsMultiStyleAdapter.ViewHolder> {

    /**
     * Each inner list is a maximal run of consecutive items whose getType() values are equal. The
     * field is null when itemList is null.
     */
    private ArrayList<ArrayList<ItemNews>> itemListArrayList;
    private ArrayList<ItemNews> itemList;

    private Context context;
    private OnItemClickListener onItemClickListener;
    private ShareFacebookUtil shareFacebookUtil;

    /**
     * For non-feature runs: 1 gives a vertical list, 2 a vertical grid, 3 a box grid, and 4 a
     * horizontal grid that reuses NewsAdapter style 2 cards.
     */
    private int style;
    private int numberColumn;
    private boolean isShowDescription = true;
    private boolean isShowPlayThumbnail = true;

    private int imageWidth = 0;
    private int imageHeight = 0;

    public NewsMultiStyleAdapter(Context context, ArrayList<ItemNews> itemList, int numberColumn, int style) {
        this.context = context;
        this.itemList = itemList;
        this.style = style;
        this.numberColumn = numberColumn;

        getItemListArrayList();
    }

    public void setShowDescription(boolean r_isShowDescription){
        isShowDescription = r_isShowDescription;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_multi_style_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Shadows the field: this is only the run shown in this row. A run is never empty because
        // each one starts with the item that opened it.
        final ArrayList<ItemNews> itemList = itemListArrayList.get(position);
        GridLayoutManager gridLayoutManager = null;
        SpacesItemDecoration itemDecoration;
        int itemSpace = context.getResources().getDimensionPixelSize(R.dimen.space_item);
        // The default decoration uses one span; only style 2 replaces it with one spread over
        // numberColumn spans.
        itemDecoration = new SpacesItemDecoration(itemSpace, 1);

        NewsAdapter adapter = null;

        // Feature News Listview
        if(itemList.get(0).getType().equals("feature")){
            // A feature run ignores style and numberColumn: one column in box style 3, which is
            // the only NewsAdapter style that displays descriptions.
            gridLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
            adapter = new NewsAdapter(context, itemList, 1, 3);
        }else {
            if(style == 1){

                gridLayoutManager = new GridLayoutManager(context, numberColumn, GridLayoutManager.VERTICAL, false);
                adapter = new NewsAdapter(context, itemList, numberColumn, 1);

            }else if(style == 2){
                itemDecoration = new SpacesItemDecoration(itemSpace, numberColumn);

                gridLayoutManager = new GridLayoutManager(context, numberColumn, GridLayoutManager.VERTICAL, false);
                adapter = new NewsAdapter(context, itemList, numberColumn, 2);

            }else if(style == 4){

                // In a horizontal GridLayoutManager the span count is the number of rows, so
                // numberColumn here stacks cards vertically while the row scrolls sideways.
                gridLayoutManager = new GridLayoutManager(context, numberColumn, GridLayoutManager.HORIZONTAL, false);
                adapter = new NewsAdapter(context, itemList, numberColumn, 2);

            }else if(style == 3){

                gridLayoutManager = new GridLayoutManager(context, numberColumn, GridLayoutManager.VERTICAL, false);
                adapter = new NewsAdapter(context, itemList, numberColumn, 3);

            }
        }

        // For a non-feature run with a style outside 1 to 4, no adapter is built and the nested
        // list is left as it was.
        if(adapter != null){
            // A fresh NewsAdapter is created on every bind, so its image sizes are recomputed from
            // the current screen width each time.
            holder.recyclerView.setAdapter(adapter);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            // A recycled holder still carries the decoration of its previous bind
            while(holder.recyclerView.getItemDecorationCount() > 0){
                holder.recyclerView.removeItemDecorationAt(0);
            }
            holder.recyclerView.addItemDecoration(itemDecoration);

            // The nested adapter receives the relay rather than this adapter's listener itself, so
            // a listener set or replaced later on this adapter is still reached.
            adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
                @Override
                public void onClick(ItemNews item) {
                    if(onItemClickListener != null)
                        onItemClickListener.onClick(item);
                }

                @Override
                public void onShareButtonClick(ItemNews item) {
                    if(onItemClickListener != null)
                        onItemClickListener.onShareButtonClick(item);
                }

                @Override
                public void onCommentButtonClick(ItemNews item) {
                    if(onItemClickListener != null)
                        onItemClickListener.onCommentButtonClick(item);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Rebuilds the runs from the current itemList on each call, so the count and the runs read
        // by the next bind reflect the list's contents at that moment.
        getItemListArrayList();
        return (itemListArrayList != null) ? itemListArrayList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layoutRoot;
        private RecyclerView recyclerView;

        public ViewHolder(View view){
            super(view);
            layoutRoot = view.findViewById(R.id.layoutRoot);
            recyclerView = view.findViewById(R.id.recyclerViewItem);
        }

    }

    /**
     * Example: types [feature, feature, news, feature]. i0 opens a feature run and i1 joins it. At
     * i2 the type changes, so the feature run is added and a news run is opened. At i3 the news
     * run is added, a new feature run is opened, and because i3 is the last item that run is added
     * too. The result is three rows: [f, f], [n], [f]. An empty list yields no rows, and a null
     * getType() on any item throws.
     */
    private void getItemListArrayList(){
        if(itemList == null){
            itemListArrayList = null;
            return;
        }

        itemListArrayList = new ArrayList<>();
        ArrayList<ItemNews> itemListFeature = new ArrayList<>();
        ArrayList<ItemNews> itemListDefault = new ArrayList<>();
        Boolean isFeature = false;
        String previousItemType = null;
        String itemType;

        if(itemList != null){
            for(int i = 0; i < itemList.size(); i++){
                itemType = itemList.get(i).getType();
                // previousItemType starts as null, so the first item always opens a new run. A
                // change of type closes the previous run.
                if(!itemType.equals(previousItemType)) {
                    if(previousItemType != null)
                        itemListArrayList.add(previousItemType.equals("feature") ? itemListFeature : itemListDefault);
                    if(itemType.equals("feature")){
                        itemListFeature = new ArrayList<>();
                        itemListFeature.add(itemList.get(i));
                    }else {
                        itemListDefault = new ArrayList<>();
                        itemListDefault.add(itemList.get(i));
                    }
                }else {
                    if(itemType.equals("feature")){
                        itemListFeature.add(itemList.get(i));
                    }else {
                        itemListDefault.add(itemList.get(i));
                    }
                }

                // The final run is never closed by a change of type, so it is added here when the
                // loop reaches the last index.
                if(i == itemList.size() - 1){
                    if(itemType.equals("feature")){
                        itemListArrayList.add(itemListFeature);
                    }else {
                        itemListArrayList.add(itemListDefault);
                    }
                }
                previousItemType = itemType;
            }
        }
    }
}
