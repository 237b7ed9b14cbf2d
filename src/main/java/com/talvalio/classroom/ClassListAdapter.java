/*
 * Shows a list of classes in a RecyclerView, each row with a name, a school name, a rounded cover
 * image, an unread badge and a divider. The owner passes the whole list to setClasses, which
 * stores the reference and redraws every row. getItemCount and bindClass both read that same list.
 * A row click sends the class id, turned into a string, and the class name to the listener from
 * setOnClassClickListener. The listener is read at click time, so it may be set after rows are
 * bound.
 */
package com.talvalio.classroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibStuClassList;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ClassViewHolder> {
    private List<LibStuClassList.DataBean> classes;
    private Context context;
    private OnClassClickListener listener;
    /**
     * Corner radius for cover images, computed once in the constructor by passing 4.0 to
     * DensityUtil.dpToPx and reused for every row.
     */
    private int cornerRadius;

    public ClassListAdapter(Context context) {
        this.context = context;
        cornerRadius = DensityUtil.dpToPx(context, 4.0F);
    }

    private void bindClass(ClassViewHolder holder, int position) {
        // The last row hides its divider with INVISIBLE, not GONE, so the row keeps the space the
        // divider takes. Holders are reused, so the else branch must restore VISIBLE on every
        // other row.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // getItemCount is 0 for a null or empty list, so binding never reaches this point without
        // data. When the guard fails, only the divider has been set.
        if (classes != null && classes.size() > 0) {
            final LibStuClassList.DataBean clazz = classes.get(position);

            // 设置名称
            String className = clazz.getClass_name();
            // A null or empty name becomes "", so setText always runs and a reused row never keeps
            // the previous class's name.
            if (TextUtils.isEmpty(className)) {
                className = "";
            }
            holder.nameText.setText(className);

            // 设置已读未读
            if (CommonUtils.isEqualOrBothEmpty("1", clazz.getNo_read())) {
                holder.unreadBadge.setVisibility(View.VISIBLE);
            } else {
                holder.unreadBadge.setVisibility(View.GONE);
            }

            // 设置学校名称
            String schoolName = clazz.getSchool_name();
            if (TextUtils.isEmpty(schoolName)) {
                schoolName = "";
            }
            holder.schoolText.setText(schoolName);


            String coverUrl = clazz.getClass_cover();
            // An empty cover URL skips loading and shows the placeholder instead. The
            // width passed is 0 before layout.
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoader2.loadUrlRounded(context, holder.coverImage, coverUrl, cornerRadius, RoundedCornersTransformation.CornerType.ALL, holder.coverImage.getWidth(), R.drawable.zhanwei_fang);
            } else {
                holder.coverImage.setImageResource(R.drawable.zhanwei_fang);
            }
            // A new listener is set on each bind and captures this row's item, so a reused view
            // reports the class it shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClassClick(String.valueOf(clazz.getClass_id()), clazz.getClass_name());
                    }
                }
            });

        }
    }


    @Override
    public void onBindViewHolder(ClassViewHolder holder, int position) {
        bindClass(holder, position);
    }

    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classlist, parent, false));

    }

    public void setClasses(List<LibStuClassList.DataBean> classes) {
        this.classes = classes;
        notifyDataSetChanged();
    }

    public void setOnClassClickListener(OnClassClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return classes == null ? 0 : classes.size();
    }

    public interface OnClassClickListener {
        public void onClassClick(String classId, String className);
    }


    class ClassViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private ImageView unreadBadge;
        private TextView nameText, schoolText;
        private View divider;


        public ClassViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover);
            unreadBadge = itemView.findViewById(R.id.unread_badge);
            nameText = itemView.findViewById(R.id.class_name);
            schoolText = itemView.findViewById(R.id.school_name);
            divider = itemView.findViewById(R.id.v_13);
        }
    }

}
