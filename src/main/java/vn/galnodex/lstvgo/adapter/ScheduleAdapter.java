/*
 * Lists ItemSchedule programme entries with hour, title, an optional description and at most one
 * of the live, replay or watching badges, plus colour and selected-state highlighting. The
 * highlighting depends on positionWatching, which the caller sets through setPositionWatching.
 * When nothing is watched (-1), live entries are highlighted instead. Taps pass both the item and
 * its bound position to the registered listener.
 */
package vn.galnodex.lstvgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.model.ItemSchedule;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder>{

    private ArrayList<ItemSchedule> itemList;

    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means no entry is being watched. The value is read only during bind, so rows already on
     * screen keep their old look until they are rebound.
     */
    private int positionWatching = -1;
    private int cardWidth;
    private int cardHeight;

    public ScheduleAdapter(Context context, ArrayList<ItemSchedule> itemList){
        this.context = context;
        this.itemList = itemList;
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        onItemClickListener = itemClickListener;
    }

    public void setPositionWatching(int r_positionWatching){
        positionWatching = r_positionWatching;
    }

    public interface OnItemClickListener {
        void onClick(ItemSchedule item, int position);
    }

    @NonNull
    @Override
    public ScheduleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleAdapter.ViewHolder holder, final int position) {
        final ItemSchedule itemObj = itemList.get(position);

        // Null frame or program text is shown as an empty string; otherwise surrounding whitespace
        // is trimmed.
        holder.textHour.setText((itemObj.getFrame() != null) ? itemObj.getFrame().trim() : "");
        holder.textTitle.setText((itemObj.getProgram() != null) ? itemObj.getProgram().trim() : "");

        // The subtitle is hidden for empty descriptions and shown otherwise, set in both branches
        // because holders are recycled.
        if(MyApplication.getInstance().isEmpty(itemObj.getDescription())){
            holder.textSubTitle.setVisibility(View.GONE);
        }else {
            holder.textSubTitle.setVisibility(View.VISIBLE);
            holder.textSubTitle.setText(itemObj.getDescription().trim());
        }

        // Default colours; any live entry switches both to schedule_live.
        int textColorBright = R.color.white2;
        int textColor = R.color.white;

        // All badges are cleared first so a recycled row shows only the badge chosen below.
        holder.textLive.setVisibility(View.GONE);
        holder.textReplay.setVisibility(View.GONE);
        holder.textWatching.setVisibility(View.GONE);

        // The watched row is always selected and shows the live badge if it is live, otherwise the
        // watching badge.
        if(positionWatching == position){
            holder.layoutRoot.setSelected(true);
            if(itemObj.isLive()){
                textColor = R.color.schedule_live;
                textColorBright = R.color.schedule_live;
                holder.textLive.setVisibility(View.VISIBLE);
                holder.textLive.setSelected(true);
            }else {
                holder.textWatching.setVisibility(View.VISIBLE);
            }
        }else {
            holder.layoutRoot.setSelected(false);
            // With nothing watched, every live row is selected and marked live. A non-live row
            // whose sync is 1 gets the replay badge.
            if (positionWatching == -1){
                if(itemObj.isLive()){
                    textColor = R.color.schedule_live;
                    textColorBright = R.color.schedule_live;
                    holder.layoutRoot.setSelected(true);
                    holder.textLive.setSelected(true);
                    holder.textLive.setVisibility(View.VISIBLE);
                }else if(itemObj.getSync() == 1){
                    holder.textReplay.setVisibility(View.VISIBLE);
                }
            }else {
                // With another row watched, live rows are coloured and badged but not selected.
                // Example: positionWatching 3 and a live item at position 5 gives schedule_live
                // text with the live badge and selected false.
                if(itemObj.isLive()){
                    textColor = R.color.schedule_live;
                    textColorBright = R.color.schedule_live;
                    holder.textLive.setVisibility(View.VISIBLE);
                }else if(itemObj.getSync() == 1){
                    holder.textReplay.setVisibility(View.VISIBLE);
                }
            }
        }

        // Title takes textColor, while subtitle and hour take textColorBright. The two differ only
        // for non-live rows, as white versus white2.
        holder.textTitle.setTextColor(ContextCompat.getColor(context, textColor));
        holder.textSubTitle.setTextColor(ContextCompat.getColor(context, textColorBright));
        holder.textHour.setTextColor(ContextCompat.getColor(context, textColorBright));


        // The position reported is the one captured by this bind.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null)
                    onItemClickListener.onClick(itemObj, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return (itemList != null) ? itemList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layoutRoot;
        private TextView textHour, textTitle, textSubTitle, textLive, textReplay, textWatching;

        public ViewHolder(View view){
            super(view);

            layoutRoot = view.findViewById(R.id.layoutRoot);
            textHour = view.findViewById(R.id.textHour);
            textTitle = view.findViewById(R.id.textTitle);
            textSubTitle = view.findViewById(R.id.textSubTitle);
            textLive = view.findViewById(R.id.textLive);
            textReplay = view.findViewById(R.id.textReplay);
            textWatching = view.findViewById(R.id.textWatching);
        }
    }
}
