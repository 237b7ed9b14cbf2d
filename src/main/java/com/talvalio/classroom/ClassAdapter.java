/*
 * Shows a list of classes in a RecyclerView, one row per data bean with a cover image, the class
 * name and the school name, and reports a tapped row as that class's id. setData replaces the
 * whole list and rebinds every row. getItemCount reads the same list, so a null list shows no
 * rows. The click listener may be set before or after the data, because rows read the field only
 * when tapped.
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

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibTeacherClassList;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ClassViewHolder> {

	private Context context;
	private List<LibTeacherClassList.DataBean> classes;
	private OnClassClickListener listener;
	/**
	 * Pixel radius is worked out once from 4dp in the constructor, so binding a row needs no
	 * density conversion.
	 */
	private int cornerRadius;

	public ClassAdapter(Context context) {
		this.context = context;
		this.cornerRadius = DensityUtil.dip2px(context, 4f);
	}

	@Override
	public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ClassViewHolder(LayoutInflater.from(context).inflate(R.layout.p_cla_item_class_list, parent, false));
	}

	@Override
	public void onBindViewHolder(ClassViewHolder holder, int position) {
		bindClass(holder, position);
	}

	private void bindClass(ClassViewHolder holder, int position) {
		// The last row's divider is made INVISIBLE rather than GONE, so it still takes space and
		// all rows keep the same height; with 3 classes only position 2 hides it. Both branches
		// are needed because a recycled holder keeps the previous row's visibility.
		if (position == getItemCount() - 1) {
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		if (classes != null && classes.size() > 0) {
			final LibTeacherClassList.DataBean bean = classes.get(position);
			String curName = bean.getName();
			// A null or empty name becomes "", so a recycled row never keeps text from the class
			// it showed before.
			if (TextUtils.isEmpty(curName)) {
				curName = "";
			}
			holder.nameView.setText(curName);
			String schoolName = bean.getSchool_name();
			if (TextUtils.isEmpty(schoolName)) {
				schoolName = "";
			}
			holder.schoolView.setText(schoolName);
			String curIcon = bean.getCover_url();
			if (!TextUtils.isEmpty(curIcon)) {
				// The cover is rounded on all four corners with the placeholder shown while
				// loading. An empty URL shows the placeholder instead.
				ImageLoader2.loadUrlRounded(context, holder.coverView, curIcon, cornerRadius, RoundedCornersTransformation.CornerType.ALL, holder.coverView.getWidth(), R.drawable.zhanwei_fang);
			} else {
				holder.coverView.setImageResource(R.drawable.zhanwei_fang);
			}

			// The captured bean ties the reported id to this row's data. The listener field is
			// read at tap time, so a listener set after binding still gets clicks.
			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClassClick(bean.getId());
					}
				}
			});

		}
	}

	public void setData(List<LibTeacherClassList.DataBean> data) {
		this.classes = data;
		notifyDataSetChanged();
	}

	public void setOnClassClickListener(OnClassClickListener listener) {
		this.listener = listener;
	}

	class ClassViewHolder extends RecyclerView.ViewHolder {
		private ImageView coverView;
		private TextView nameView;
		private TextView schoolView;
		private View divider;

		public ClassViewHolder(View itemView) {
			super(itemView);
			coverView = (ImageView) itemView.findViewById(R.id.id_cover_imageview);
			nameView = (TextView) itemView.findViewById(R.id.id_name_shop_textview);
			schoolView = (TextView) itemView.findViewById(R.id.id_school_textview);
			divider = itemView.findViewById(R.id.id_divider_view);
		}
	}

	@Override
	public int getItemCount() {
		return (classes == null) ? 0 : classes.size();
	}

	public interface OnClassClickListener {
		void onClassClick(int classId);
	}
}
