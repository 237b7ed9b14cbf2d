/*
 * Shows at most three tutor avatars as circular images in a RecyclerView, from a list passed in
 * through setTutors. getItemCount caps the row count at three whatever the list size, and
 * onBindViewHolder loads each avatar URL with a round placeholder. A tap on any row calls the
 * single registered OnTutorClickListener with no arguments, so the listener learns that a tutor
 * was tapped but not which one.
 */
package com.talletia.zgtclive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.MyTutorList;

import java.util.List;

/**
 * 创建直播-我的导师列表adapter
 */

public class CreateTutorAdapter extends RecyclerView.Adapter<CreateTutorAdapter.CreateTutorViewHolder>{
    /**
     * Used both to inflate rows and as the context for image loading.
     */
    private Context context;
    private List<MyTutorList.DataBean> tutors;
    private OnTutorClickListener itemClickListener;

    public CreateTutorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CreateTutorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_create_live_tutor,parent,false);
        return new CreateTutorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CreateTutorViewHolder holder, int position) {
        if (tutors!=null&&tutors.size()>0){
            String head_url = tutors.get(position).getHead_image();
            // getWidth() returns 0 until the view has been laid out, as with a freshly inflated
            // row, so the size handed to the loader can be 0.
            ImageLoader2.loadUrlCircle(context, holder.icon,head_url,holder.icon.getWidth(), R.drawable.zhanwei_yuan);
            // The listener field is read at click time, so a listener set after binding still
            // receives taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!=null){
                        itemClickListener.onItemClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 tutors give 3 rows, 2 tutors give 2 rows, and a null or empty list gives 0.
        return (tutors!=null&&tutors.size()>0)?((tutors.size()<3)?tutors.size():3):0;
    }

    public void setTutors(List<MyTutorList.DataBean> tutors) {
        // Stores the caller's list reference, so later changes to that list show up only after
        // another setTutors or notify call.
        this.tutors = tutors;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnTutorClickListener listener){
        itemClickListener = listener;
    }

    class CreateTutorViewHolder extends RecyclerView.ViewHolder{
        private ImageView icon;

        public CreateTutorViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    public interface OnTutorClickListener{
        void onItemClick();
    }
}
