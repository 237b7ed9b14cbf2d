/*
 * Shows a short preview of homework comments: at most three comment rows followed by one extra row
 * that reads as a "see all comments" link, or a single "no comments" row when there are none.
 * Comment rows show avatar, name, time, text, a like button whose selected state mirrors
 * is_support, and the like count. A like tap goes to onLikeClick; a tap on the extra row goes to
 * onSeeAllClick. After the server answers a like toggle, updatePraise edits the matching comment
 * in place and redraws only that row.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibHWCommentPraiseOrNo;
import com.melvolor.models.LibHomeWorkComment;

import java.util.List;

import org.cocos2dx.lib.R;

public class HomeWorkCommentAdapter extends RecyclerView.Adapter<HomeWorkCommentAdapter.CommentHolder> {

    /**
     * Read at tap time inside the click handlers, so a listener set after binding still receives
     * events.
     */
    CommentActionListener listener;
    private Context context;
    private List<LibHomeWorkComment.DataBean> comments;

    /**
     * Stored by reference, so the in-place edits made by updatePraise change the caller's beans as
     * well.
     */
    public void setComments(List<LibHomeWorkComment.DataBean> lists) {
        this.comments = lists;
        notifyDataSetChanged();
    }

    public HomeWorkCommentAdapter(Context context, int viewType) {
        this.context = context;
    }

    public HomeWorkCommentAdapter(Context context) {
        this.context = context;
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Finds every comment whose id equals comments_id. Type "add" sets is_support to 1 and raises
     * the count by one, so 4 becomes 5. Type "del" sets it to 0 and lowers the count by one. Any
     * other type changes nothing, but the index is still recorded. If more than one comment
     * matches, each one is updated, but only the last matching position is passed to
     * notifyItemChanged.
     */
    public void updatePraise(LibHWCommentPraiseOrNo.DataBean result) {
        if (result != null && comments != null && comments.size() > 0) {
            int size = comments.size();
            int commentIndex = -1;
            int commentId = result.getComments_id();
            String type = result.getType();
            for (int i = 0; i < size; i++) {
                LibHomeWorkComment.DataBean commentBean = comments.get(i);
                int curCommentId = commentBean.getId();
                if (curCommentId == commentId) {
                    commentIndex = i;
                    int like = commentBean.getSupport_number();
                    if (CommonUtils.isEqualOrBothEmpty("add", type)) {
                        commentBean.setIs_support(1);
                        commentBean.setSupport_number(++like);
                    } else if (CommonUtils.isEqualOrBothEmpty("del", type)) {
                        commentBean.setIs_support(0);
                        commentBean.setSupport_number(--like);
                    }
                }
            }
            // -1 means no comment matched the id, so nothing is redrawn.
            if (commentIndex != -1)
                notifyItemChanged(commentIndex);
        }
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {

        if (comments != null && comments.size() > 0) {
            // The last position is always the link row. With 5 comments the count is 4, so
            // positions 0 to 2 show comments and position 3 is the link. With 2 comments the count
            // is 3 and position 2 is the link.
            if (position == getItemCount() - 1) {
                // last row links to all comments
                holder.emptyView.setVisibility(View.VISIBLE);
                // Both visibilities are set on each branch because a recycled row may have last
                // been used as the other kind.
                holder.contentLayout.setVisibility(View.GONE);
                String text = context.getString(R.string.basetxt_see_momments1718);
                holder.emptyView.setText(text);
            } else {
                holder.emptyView.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                // Safe to index, because a comment row's position is below getItemCount() - 1,
                // which never exceeds the list size.
                final LibHomeWorkComment.DataBean action = comments.get(position);
                if (action != null) {
                    String name = action.getUser_name();
                    String avatar = action.getHead_image();
                    String time = action.getTime();
                    String comment = action.getContent();
                    ImageLoader2.loadUrlCircle(context, holder.avatarView, avatar, holder.avatarView.getWidth(), 0);
                    holder.contentView.setText(comment);
                    holder.nameView.setText(name);
                    holder.timeView.setText(time);
                    int is_support = action.getIs_support();
                    // Only the value 1 counts as liked; 0 and any other value show the button
                    // unselected.
                    boolean isSelected = is_support == 1;
                    holder.likeButton.setSelected(isSelected);
                    int likesCount = action.getSupport_number();
                    holder.likeCountView.setText(String.valueOf(likesCount));
                    holder.likeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onLikeClick(action);
                        }
                    });
                }
            }
        } else {
            // A null or empty list gives a count of 1, and that single row shows the no-comments
            // text in place of a comment.
            holder.contentLayout.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
            String text = context.getString(R.string.basetxt_no_comomment3532);
            holder.emptyView.setText(text);
        }

        // Attached on every row, but emptyView is only visible on the link row or the no-comments
        // row, so only those rows can fire onSeeAllClick.
        holder.emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSeeAllClick();
            }
        });
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_homework_comment, parent, false));
    }

    /**
     * One extra row on top of the comments, capped at 4: null gives 1, 0 comments give 1, 2
     * comments give 3, and 3 or more give 4.
     */
    @Override
    public int getItemCount() {
        int count;
        if (comments != null) {
            int size = comments.size();
            if (size >= 3) {
                count = 4;
            } else {
                count = size + 1;
            }
        } else
            count = 1;

        return count;
    }

    public interface CommentActionListener {
        void onLikeClick(LibHomeWorkComment.DataBean action);

        void onSeeAllClick();
    }

    /**
     * Each row holds both layouts, the comment content and the text row, and onBindViewHolder
     * shows one of them. The like button is the view with id img_avatar_border and the like count
     * is the view with id tv_new_beats_count.
     */
    class CommentHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView likeCountView;
        private ImageView likeButton;
        private LinearLayout contentLayout;
        private TextView contentView;
        private TextView emptyView;

        public CommentHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.img_avatar);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.timeView = (TextView) itemView.findViewById(R.id.tv_time);
            this.likeCountView = (TextView) itemView.findViewById(R.id.tv_new_beats_count);
            this.likeButton = (ImageView) itemView.findViewById(R.id.img_avatar_border);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_content);
            this.emptyView = (TextView) itemView.findViewById(R.id.tv_empty);
            this.contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }
}
