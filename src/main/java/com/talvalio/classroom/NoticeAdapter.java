package com.talvalio.classroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.ExpandableTextView;
import com.melvolor.models.LibMessageList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * Adapter for notices and other class messages. Each row shows how many people have not yet
 * received or finished the item.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

	private Context context;
	private List<LibMessageList.DataBean> notices;
	private OnNoticeClickListener listener;

	public NoticeAdapter(Context context) {
		this.context = context;
	}

	/**
	 * "notice" rows use the received wording, and every other type uses the completed wording. A
	 * count above zero shows the count with the pending colour and an unchecked icon. Zero or
	 * below shows the all-done text, colour and a checked icon.
	 */
	private void updateStatus(int unReadCount, String msgType, TextView statusView, ImageView checkIcon) {
		//通知
		if (CommonUtils.isEqualOrBothEmpty("notice", msgType)) {
			if (unReadCount > 0) {
				// The count goes in front of the text, so 3 becomes "3" followed by the string
				// resource.
				statusView.setText(unReadCount + context.getString(R.string.basetxt_people_check1912));
				statusView.setTextColor(-11955998);
				checkIcon.setSelected(false);
			} else {
				statusView.setText(context.getString(R.string.basetxt_all_received1212));
				statusView.setTextColor(-2464154);
				checkIcon.setSelected(true);
			}
		} else {
			if (unReadCount > 0) {
				statusView.setText(unReadCount + context.getString(R.string.basetxt_unfinipeople1712));
				statusView.setTextColor(-11955998);
				checkIcon.setSelected(false);
			} else {
				statusView.setText(context.getString(R.string.basetxt_complemplete1712));
				statusView.setTextColor(-2464154);
				checkIcon.setSelected(true);
			}

		}
	}

	@Override
	public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new NoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.p_cla_m_notice_list_item_view, parent, false));
	}

	@Override
	public void onBindViewHolder(NoticeViewHolder holder, int position) {
		if (notices != null && notices.size() > 0) {
			final LibMessageList.DataBean notice = notices.get(position);
			final String msgType = notice.getType();
			// Only non-notice types show the type icon.
			if (CommonUtils.isEqualOrBothEmpty("notice", msgType)) {
				holder.typeIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.typeIcon.setVisibility(View.VISIBLE);
			}
			String cls_name = notice.getClass_name();
			if (TextUtils.isEmpty(cls_name)) {
				cls_name = "";
			}
			holder.classNameView.setText(cls_name);
			String headImage = notice.getTeacher_headimg();
			if (!TextUtils.isEmpty(headImage)) {
				ImageLoader2.loadUrlCircle(context, holder.avatarView, headImage, holder.avatarView.getWidth(), R.drawable.zhanwei_yuan);
			} else {
				holder.avatarView.setImageResource(R.drawable.zhanwei_yuan);
			}
			String content = notice.getContent();
			if (TextUtils.isEmpty(content)) {
				content = "";
			}
			holder.contentView.setText(content);

			// An empty formatted time is shown as empty text.
			String timeStr = CommonUtils.formatTimestampToDateTime(String.valueOf(notice.getCreated_at()));
			if (TextUtils.isEmpty(timeStr)) {
				timeStr = "";
			}
			holder.timeView.setText(timeStr);
			// The unread count arrives as text and is parsed before use.
			int unReadCount = CommonUtils.parseIntegerSafe(notice.getNo_read_number());
			updateStatus(unReadCount, msgType, holder.statusView, holder.checkIcon);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onNoticeClick(notice);
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return (notices == null) ? 0 : notices.size();
	}

	public void setData(List<LibMessageList.DataBean> data) {
		this.notices = data;
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input is ignored. setData must have been given a non-null, growable list
	 * before this is called.
	 */
	public void addData(List<LibMessageList.DataBean> data) {
		if (data != null && data.size() > 0) {
			this.notices.addAll(data);
			notifyDataSetChanged();
		}

	}

	public void setOnNoticeClickListener(OnNoticeClickListener listener) {
		this.listener = listener;
	}

	class NoticeViewHolder extends RecyclerView.ViewHolder {
		private ImageView avatarView;
		private TextView classNameView;
		private ExpandableTextView contentView;
		private TextView timeView;

		private TextView statusView;
		private ImageView checkIcon;
		private ImageView typeIcon;

		public NoticeViewHolder(View itemView) {
			super(itemView);
			avatarView = (ImageView) itemView.findViewById(R.id.id_avatar_imageview);
			classNameView = (TextView) itemView.findViewById(R.id.id_content_classname);
			contentView = (ExpandableTextView) itemView.findViewById(R.id.id_note_tv);
			sourceView = (TextView) itemView.findViewById(R.id.id_source_textview);
			expandView = (TextView) itemView.findViewById(R.id.id_expand_textview);
			timeView = (TextView) itemView.findViewById(R.id.id_time_textview);
			expandLayout = (LinearLayout) itemView.findViewById(R.id.id_expand_layout);
			statusView = (TextView) itemView.findViewById(R.id.id_status_textview);
			checkIcon = (ImageView) itemView.findViewById(R.id.id_icon_check_imageview);
			typeIcon = (ImageView) itemView.findViewById(R.id.id_type_imageview);
		}

		TextView sourceView, expandView;
		LinearLayout expandLayout;

	}

	public interface OnNoticeClickListener {
		void onNoticeClick(LibMessageList.DataBean item);
	}
}
