/*
 * Shows a class's members followed by two action tiles in a RecyclerView whose rows come from
 * itemTypes rather than from the member list directly. rebuildItemTypes turns the member list into
 * one 101 per member, then 102 and 103, and gives no rows at all for a null or empty list.
 * getItemCount and getItemViewType read only itemTypes, so it must be rebuilt whenever members
 * changes. editMode decides whether member rows show their remove icon, and the 103 tile flips it
 * and rebinds the member rows. Clicks go to a MemberActionListener.
 */
package com.talvalio.classroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibTeacherClassDetail;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class ClassMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LibTeacherClassDetail.DataBean.UserBean> members;
    /**
     * Row types by position. With 3 members it holds 101, 101, 101, 102, 103, which makes five
     * rows.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    private Context context;
    private MemberActionListener listener;
    private boolean editMode;
    private LayoutInflater inflater;

    /**
     * Returns the field itself, not a copy. A caller that changes it must also keep itemTypes in
     * step, and only setMembers and removeMember rebuild it.
     */
    public List<LibTeacherClassDetail.DataBean.UserBean> getMembers() {
        return members;
    }

    public ClassMemberAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setEditMode(false);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag. Rows that are already bound keep their remove icon until they are
     * bound again, which is why the 103 click calls refreshMembers afterwards.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            // Member rows share their index with members, because the 101 entries come first in
            // itemTypes.
            case 101:
                bindMember(holder, position);
                break;
            // The 102 tile does not depend on the data, so only its click listener is set; the
            // listener receives onAddMember.
            case 102:
                final RemovedMemberViewHolder removedMemberViewHolder = (RemovedMemberViewHolder) holder;
                removedMemberViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddMember();
                        }
                    }
                });
                break;
            // The listener is told first, then editMode flips and the member rows are rebound so
            // each shows or hides its remove icon. Without a listener the click does nothing, and
            // editMode stays as it is.
            case 103:
                final AddMemberViewHolder addMemberViewHolder = (AddMemberViewHolder) holder;
                addMemberViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onToggleEditMode();
                            setEditMode(!editMode);
                            refreshMembers();
                        }
                    }
                });
                break;
        }
    }

    private void bindMember(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        if (members != null && members.size() > 0) {
            final LibTeacherClassDetail.DataBean.UserBean user = members.get(position);
            // Set both ways on every bind, because a reused holder may still show the icon from
            // the other mode.
            memberViewHolder.removeIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
            String userName = user.getNick_name();
            if(TextUtils.isEmpty(userName)){
                userName="";
            }
            memberViewHolder.nameText.setText(userName);

            String avatarUrl=user.getHead_image();
            // The avatar URL is passed even when empty. The width is the view's current width,
            // which is 0 before layout.
            ImageLoader2.loadUrlCircle(context,memberViewHolder.avatar,avatarUrl,memberViewHolder.avatar.getWidth(),R.drawable.zhanwei_yuan);

            memberViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMemberClick(String.valueOf(user.getUser_id()));
                    }
                }
            });
            // The position captured here is the bind-time position. removeMember sends a range
            // change from the removed index to the end, which rebinds the later rows so their
            // captured positions move down by one.
            memberViewHolder.removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRemoveMember(position, String.valueOf(user.getUser_id()));
                    }
                }
            });
        }

    }


    /**
     * Replaces the list and rebuilds the types before notifying, so the row count matches. Edit
     * mode is always turned off.
     */
    public void setMembers(List<LibTeacherClassDetail.DataBean.UserBean> members) {
        this.members = members;
        rebuildItemTypes();
        setEditMode(false);
        notifyDataSetChanged();
    }

    private void rebuildItemTypes() {
        if (itemTypes.size() > 0) {
            itemTypes.clear();
        }
        if (members != null && members.size() > 0) {
            for (int i = 0, size = members.size(); i < size; i++) {
                itemTypes.add(101);
            }
            // The two tiles are added only when there is at least one member, so an empty class
            // shows no rows, not even the tiles.
            itemTypes.add(102);
            itemTypes.add(103);
        }
    }

    public void setListener(MemberActionListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds only the member rows, 0 to members.size() - 1. The tiles keep their binding because
     * they do not depend on editMode.
     */
    public void refreshMembers() {
        if (members != null && members.size() > 0) {
            notifyItemRangeChanged(0, members.size());
        }
    }

    /**
     * Removes from the shared list, then rebuilds the types before the rows are notified. Removing
     * index 1 from 4 members removes 1 row and leaves 5, changing 1 to 4. Removing the last member
     * empties itemTypes, so all 3 rows are removed.
     */
    public void removeMember(int position) {
        if (members != null && members.size() > 0) {
            int oldCount = itemTypes.size();
            // position must be a valid member index. Otherwise List.remove throws
            // IndexOutOfBoundsException before anything is notified.
            members.remove(position);
            rebuildItemTypes();
            notifyItemRangeRemoved(position, oldCount - itemTypes.size());
            notifyItemRangeChanged(position, itemTypes.size() - position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three holder kinds inflate the same item layout, and the tile holders restyle it in
        // their constructors. Any view type other than 102 and 103 gets a member holder.
        if (viewType == 102) {
            return new RemovedMemberViewHolder(inflater.inflate(R.layout.item_class_member, parent, false));
        } else if (viewType == 103) {

            return new AddMemberViewHolder(inflater.inflate(R.layout.item_class_member, parent, false));
        } else {
            return new MemberViewHolder(inflater.inflate(R.layout.item_class_member, parent, false));

        }

    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView avatar;
        private ImageView removeIcon;
        private TextView nameText;

        MemberViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            avatar = itemView.findViewById(R.id.avatar);
            removeIcon = itemView.findViewById(R.id.remove_icon);
            nameText = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Holder for view type 103. Its image, hidden name and hidden remove icon are set once here,
     * because onBindViewHolder only sets its click listener.
     */
    class AddMemberViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        private ImageView avatar;
        private ImageView deleteIcon;
        private TextView nameText;

        AddMemberViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            avatar = itemView.findViewById(R.id.avatar);
            deleteIcon = itemView.findViewById(R.id.remove_icon);
            nameText = itemView.findViewById(R.id.name);

            avatar.setImageResource(R.drawable.yichuchengyuan);
            // INVISIBLE keeps the space the name takes in the shared layout.
            nameText.setVisibility(View.INVISIBLE);
            deleteIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for view type 102, set up the same way as the 103 holder but with a different image.
     */
    class RemovedMemberViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        private ImageView avatar;
        private ImageView removeIcon;
        private TextView nameText;

        RemovedMemberViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            avatar = itemView.findViewById(R.id.avatar);
            removeIcon = itemView.findViewById(R.id.remove_icon);
            nameText = itemView.findViewById(R.id.name);

            avatar.setImageResource(R.drawable.tianjiachengyuanx);
            nameText.setVisibility(View.INVISIBLE);
            removeIcon.setVisibility(View.GONE);
        }
    }


    /**
     * onRemoveMember receives the bound position and the user id as a string. The adapter does not
     * drop the row itself, so the owner must call removeMember for that.
     */
    public interface MemberActionListener {
        void onMemberClick(String userId);

        void onRemoveMember(int position, String userId);

        void onAddMember();

        void onToggleEditMode();
    }

}
