/*
 * Binds comments into RecyclerView rows that show the author, message and time, list any replies
 * parsed from the comment's subdata JSON, and hold an inline reply box. Only one row at a time is
 * recorded as having its box open, via positionShowLayoutReply. The box and the reply button
 * appear only when hasLogin is true. On reply and cancel taps the adapter updates that position
 * and the box visibility itself. It then hands the listener the comment, its position, the trimmed
 * text and the row's views, so the listener can drive the progress bar, the field and
 * layoutReplyList.
 */
package vn.galnodex.lstvgo.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.model.ItemComment;
import vn.galnodex.lstvgo.model.ItemUser;
import vn.galnodex.lstvgo.util.JsonParser;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ItemComment> itemList;
    private OnItemClickListener onItemClickListener;
    private int cardWidth, cardHeight;
    /**
     * Index of the row whose reply box is open; -1 means none is open.
     */
    private int positionShowLayoutReply = -1;
    private boolean hasLogin = false;

    public CommentAdapter(Context context, ArrayList<ItemComment> itemList) {
        this.context = context;
        this.itemList = itemList;

        // Login state is read once here, from whether the data manager holds a user; later changes
        // need setHasLogin and a rebind to show.
        hasLogin = MyApplication.getInstance().getDataManager().getItemUser() != null;
    }

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }

    /**
     * Callbacks receive the row's live view objects, so the receiver can change the reply list,
     * box, progress bar, field and buttons directly.
     */
    public interface OnItemClickListener {
        void onClick(ItemComment itemObj, int position, LinearLayout layoutReplyList, LinearLayout layoutReply);
        void onButtonCancelReplyLayoutClick(ItemComment itemObj, int position, LinearLayout layoutReplyList, LinearLayout layoutReply, String content, ProgressBar progressBarSendComment, EditText editReply, TextView buttonCancel, TextView buttonSend);
        void onButtonSendReplyLayoutClick(ItemComment itemObj, int position, LinearLayout layoutReplyList, LinearLayout layoutReply, String content, ProgressBar progressBarSendComment, EditText editReply, TextView buttonCancel, TextView buttonSend);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the index only; the matching row opens its box when next bound.
     */
    public void setPositionShowLayoutReply(int positionShowLayoutReply) {
        this.positionShowLayoutReply = positionShowLayoutReply;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemComment itemObj = itemList.get(position);

        // These defaults apply when the comment has no user, so the bind below still runs.
        String fullname = "", avatar = "";
        ItemUser user = itemObj.getItemUser();
        if (user != null) {
            fullname = user.getFullname();
            avatar = user.getAvatar();

        }

        MyApplication.getInstance().loadImage(context, holder.imageAvatar, avatar);
        holder.textName.setText(fullname);
        holder.textMessage.setText(itemObj.getMessage());
        holder.textTime.setText(itemObj.getTimeago());

        // Replies are rebuilt before the box visibility is set; handleReplyList also hides the
        // list when there are no replies.
        handleReplyList(holder, position, itemObj);
        // Both visibilities are set on every bind, so a recycled holder never keeps another row's
        // open box or shows the reply button to a logged-out user.
        holder.layoutReply.setVisibility((hasLogin && positionShowLayoutReply == position) ? View.VISIBLE : View.GONE);
        holder.buttonReply.setVisibility(hasLogin ? View.VISIBLE : View.GONE);

        // The listener is told first, then this row is recorded as open, its box is shown and the
        // field is focused. Other rows keep their current box visibility until they are rebound.
        holder.buttonReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(itemObj, position, holder.layoutReplyList, holder.layoutReply);
                }
                positionShowLayoutReply = position;
                holder.layoutReply.setVisibility(View.VISIBLE);
                holder.editReply.requestFocus();

            }
        });

        holder.buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open position is cleared and the box hidden before the listener runs, and
                // the text typed so far is still passed to it, trimmed.
                positionShowLayoutReply = -1;
                holder.layoutReply.setVisibility(View.GONE);

                if (onItemClickListener != null) {
                    String content = holder.editReply.getText().toString().trim();
                    onItemClickListener.onButtonCancelReplyLayoutClick(itemObj, position, holder.layoutReplyList, holder.layoutReply, content, holder.progressBarSendCommentReply, holder.editReply, holder.buttonCancel, holder.buttonSend);
                }
            }
        });

        holder.buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The text is trimmed but not checked for emptiness in this handler; only the
                    // text watcher below toggles the button.
                    String content = holder.editReply.getText().toString().trim();
                    onItemClickListener.onButtonSendReplyLayoutClick(itemObj, position, holder.layoutReplyList, holder.layoutReply, content, holder.progressBarSendCommentReply, holder.editReply, holder.buttonCancel, holder.buttonSend);
                }
            }
        });

        // The watcher is attached only when the box is already visible at bind time. It enables
        // Send only when something is left after trimming, so a field of spaces keeps the button
        // disabled.
        if (holder.layoutReply.getVisibility() == View.VISIBLE) {
            holder.editReply.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String content = holder.editReply.getText().toString().trim();
                    holder.buttonSend.setEnabled(!content.isEmpty());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
    }

    /**
     * Rebuilds the reply views for one comment. Empty subdata, as judged by isEmpty, or a parse
     * that yields null or no items, hides layoutReplyList. Otherwise the old child views are
     * removed first, because the holder may be recycled. Each reply is then inflated from
     * item_comment, given a smaller avatar, filled in and appended in parse order before the list
     * is shown.
     */
    private void handleReplyList(ViewHolder holder, int position, ItemComment itemObj) {
        String subdata = itemObj.getSubdata();
        if (MyApplication.getInstance().isEmpty(subdata)) {
            holder.layoutReplyList.setVisibility(View.GONE);
            return;
        }

        ArrayList<ItemComment> itemReplyList = JsonParser.parseItemComment(JsonParser.getJsonArray(subdata));
        if (itemReplyList != null && itemReplyList.size() != 0) {
            holder.layoutReplyList.removeAllViews();

            for (int i = 0; i < itemReplyList.size(); i++) {
                ItemComment itemReply = itemReplyList.get(i);

                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (vi == null) {
                    // Without an inflater the method returns at once, leaving the views added so
                    // far and the list's previous visibility.
                    return;
                }
                View replyView = vi.inflate(R.layout.item_comment, holder.layoutReplyList, false);

                SimpleDraweeView imageAvatar = (SimpleDraweeView) replyView.findViewById(R.id.imageAvatar);
                TextView textName = (TextView) replyView.findViewById(R.id.textName);
                TextView textMessage = (TextView) replyView.findViewById(R.id.textMessage);
                TextView textTime = (TextView) replyView.findViewById(R.id.textTime);
                TextView buttonReply = (TextView) replyView.findViewById(R.id.buttonReply);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageAvatar.getLayoutParams();
                // The reply avatar dimension is read in pixels and divided by density to get whole
                // dp, then passed to convertDpToPixel; for example, 64 px at density 2.0 gives 32.
                int avatarSize = (int) (context.getResources().getDimension(R.dimen.comment_avatar_reply)
                        / context.getResources().getDisplayMetrics().density);
                layoutParams.width = (int) MyApplication.getInstance().convertDpToPixel(context, avatarSize);
                // Height copies the width, so the reply avatar is square.
                layoutParams.height = layoutParams.width;
                imageAvatar.setLayoutParams(layoutParams);

                String fullname = "", avatar = "";
                ItemUser user = itemReply.getItemUser();
                if (user != null) {
                    fullname = user.getFullname();
                    avatar = user.getAvatar();

                }
                MyApplication.getInstance().loadImage(context, imageAvatar, avatar);
                textName.setText(fullname);
                textMessage.setText(itemReply.getMessage());
                textTime.setText(itemReply.getTimeago());

                holder.layoutReplyList.addView(replyView);

                // A reply's own button acts for its parent comment. The listener gets the parent
                // itemObj and position, and the parent row's box is shown, without moving focus to
                // the field.
                buttonReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(itemObj, position, holder.layoutReplyList, holder.layoutReply);
                        }
                        positionShowLayoutReply = position;
                        holder.layoutReply.setVisibility(View.VISIBLE);
                    }
                });
            }
            // Reached only after at least one reply view was added.
            holder.layoutReplyList.setVisibility(View.VISIBLE);
        } else {
            holder.layoutReplyList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (itemList != null) {
            return itemList.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutReplyList, layoutReply;
        private SimpleDraweeView imageAvatar;
        private TextView textName, textMessage, textTime, buttonReply, buttonCancel, buttonSend;
        private EditText editReply;
        private ProgressBar progressBarSendCommentReply;

        public ViewHolder(final View itemView) {
            super(itemView);

            this.layoutReplyList = itemView.findViewById(R.id.layoutReplyList);
            this.layoutReply = itemView.findViewById(R.id.layoutReply);
            this.imageAvatar = itemView.findViewById(R.id.imageAvatar);
            this.textName = itemView.findViewById(R.id.textName);
            this.textMessage = itemView.findViewById(R.id.textMessage);
            this.textTime = itemView.findViewById(R.id.textTime);
            this.buttonReply = itemView.findViewById(R.id.buttonReply);
            this.buttonCancel = itemView.findViewById(R.id.buttonCancel);
            this.buttonSend = itemView.findViewById(R.id.buttonSend);
            this.editReply = itemView.findViewById(R.id.editReply);
            // The progress bar is looked up by the id progressBarSendComment and handed to both
            // the send and cancel callbacks.
            this.progressBarSendCommentReply = itemView.findViewById(R.id.progressBarSendComment);
        }
    }
}
