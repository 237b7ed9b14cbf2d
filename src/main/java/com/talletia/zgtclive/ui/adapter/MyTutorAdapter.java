/*
 * Lists the user's tutors in a RecyclerView, where each row shows a circular avatar, a nickname
 * and an account ID, and can be swiped open to reveal a delete button. Data comes in through
 * setTutors, which replaces the list and redraws every row. Pressing delete hands that row's tutor
 * to the OnTutorDeleteListener and closes the swipe menu. The adapter never changes the list
 * itself, so the listener has to remove the tutor and call setTutors again for the row to
 * disappear.
 */
package com.talletia.zgtclive.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.SwipeMenuLayout;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.MyTutorList;

import java.util.List;

/**
 * 我的导师列表adapter
 */

public class MyTutorAdapter extends RecyclerView.Adapter<MyTutorAdapter.MyTutorViewHolder>{
    private Context context;
    private List<MyTutorList.DataBean> tutors;
    private OnTutorDeleteListener deleteListener;

    public MyTutorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyTutorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_my_tutor_list,parent,false);
        return new MyTutorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyTutorViewHolder holder, int position) {
        if (tutors!=null&&tutors.size()>0){
            // Kept final so the delete click refers to the tutor bound here; when a holder is
            // recycled it gets a new click listener on rebind.
            final MyTutorList.DataBean tutor = tutors.get(position);
            String head_url = tutor.getHead_image();
            ImageLoader2.loadUrlCircle(context, holder.avatar,head_url,holder.avatar.getWidth(), R.drawable.zhanwei_yuan);
            String name = tutor.getNick_name();
            // A null or empty nickname is normalised to an empty string before it is shown.
            if (TextUtils.isEmpty(name)){
                name = "";
            }
            holder.nameView.setText(name);
            String id = tutor.getUser_account();
            // The account goes through string concatenation, so a null account shows as the text
            // "null" after the prefix.
            holder.idView.setText("ID："+id);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is closed only when a listener is set; without one the press has no
                    // visible effect.
                    if (deleteListener!=null) {
                        deleteListener.onDelete(tutor);
                        holder.swipeLayout.closeMenu();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the create-live tutor adapter, there is no cap: every tutor in the list gets a
        // row.
        return tutors==null?0:tutors.size();
    }

    public void setTutors(List<MyTutorList.DataBean> tutors) {
        this.tutors = tutors;
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnTutorDeleteListener listener){
        deleteListener = listener;
    }

    class MyTutorViewHolder extends RecyclerView.ViewHolder{
        /**
         * The swipe container whose menu is closed after a delete press.
         */
        private SwipeMenuLayout swipeLayout;
        private LinearLayout contentLayout;
        private ImageView avatar;
        private TextView nameView;
        private TextView idView;
        private Button deleteButton;

        public MyTutorViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.sml_root);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
            avatar = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            idView = (TextView) itemView.findViewById(R.id.tv_user_id);
            deleteButton = (Button) itemView.findViewById(R.id.btn_del);
        }
    }

    public interface OnTutorDeleteListener{
        void onDelete(MyTutorList.DataBean tutor);
    }
}
