/*
 * Lists campus teachers in a RecyclerView, one row per entry passed to setTeachers, each with a
 * name, a circular avatar and a divider between rows. Tapping a row hands that teacher's user id,
 * as a String, to the OnUserClickListener set through setListener.
 */
package com.talvalio.campus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibCampusTeacherList;

import java.util.List;

import org.cocos2dx.lib.R;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.TeacherViewHolder> {
    private Context context;
    private List<LibCampusTeacherList.DataBean> teachers;
    private OnUserClickListener listener;

    public TeacherAdapter(Context context){
        this.context=context;
    }

    @Override
    public void onBindViewHolder(TeacherViewHolder holder, int position) {
        bindTeacher(holder,position);
    }
    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeacherViewHolder(LayoutInflater.from(context).inflate(R.layout.item_teacher_list,parent,false));
    }


    private void bindTeacher(TeacherViewHolder holder,int position){
        // Hides the divider only on the last row, and INVISIBLE keeps its space. The else branch
        // matters because a recycled holder may come from a former last row.
        if (position==getItemCount()-1){
            holder.divider.setVisibility(View.INVISIBLE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (null!=teachers&&teachers.size()>0){
            final LibCampusTeacherList.DataBean teacher=teachers.get(position);
            final String userName=teacher.getName();
            // A null or empty name shows as empty text.
            holder.nameText.setText(TextUtils.isEmpty(userName)?"":userName);

            String headImage=teacher.getHead_image();
            // With no image URL, the round placeholder drawable is set directly. Otherwise
            // ImageLoader2 loads the URL as a circle at the avatar's current width, with the same
            // placeholder.
            if (!TextUtils.isEmpty(headImage)){
                ImageLoader2.loadUrlCircle(context,holder.avatar,headImage,holder.avatar.getWidth(), R.drawable.zhanwei_yuan);
            }else {
                holder.avatar.setImageResource(R.drawable.zhanwei_yuan);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        // user_id is turned into a String only at click time, and listener is also
                        // read then, so a listener set after binding still gets the tap.
                        String userId=String.valueOf(teacher.getUser_id());
                        listener.onUserClick(userId);
                    }
                }
            });
        }
    }
    public void setTeachers(List<LibCampusTeacherList.DataBean> list){
        this.teachers=list;
        // Replaces the list and redraws every row, since which row is last, and so which divider
        // is hidden, may change.
        notifyDataSetChanged();
    }
    public void setListener(OnUserClickListener listener){
        this.listener=listener;
    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound before setTeachers is called.
        return teachers==null?0:teachers.size();
    }


    class TeacherViewHolder extends RecyclerView.ViewHolder{
        private ImageView avatar;
        private TextView nameText,extraText;
        private View divider;
        public TeacherViewHolder(View itemView) {
            super(itemView);
            avatar=itemView.findViewById(R.id.iv_portrait);
            nameText=itemView.findViewById(R.id.tv_title);
            extraText=itemView.findViewById(R.id.tv_second_title);
            divider=itemView.findViewById(R.id.line_parting);
        }
    }
    public interface OnUserClickListener{
        void onUserClick(String userId);
    }

}
