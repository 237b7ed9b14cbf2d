/*
 * Shows teacher messages in a RecyclerView in two row styles. "notice" rows make their status text
 * the tap target and hand back the position. All other types make the whole row tappable. A
 * message counts as unread when CommonUtils.isEqualOrBothEmpty matches its read field against "0".
 * setData replaces the list, addData appends to it, markRead flips one entry to "1" and rebinds
 * only that row, and getUnreadCount counts with the same test the rows use.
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

import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibMessageList;

import java.util.List;

import org.cocos2dx.lib.R;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

	private Context context;
	private List<LibMessageList.DataBean> messages;
	private MessageActionListener listener;

	public MessageAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The id at the given position is checked before marking it read, so a position that no longer
	 * holds that message changes nothing.
	 */
	public void markRead(String msg_id, int position) {
		if (messages != null && messages.size() > 0) {
			LibMessageList.DataBean bean = messages.get(position);
			if (bean.getMsg_id().equals(msg_id)) {
				bean.setRead("1");
				notifyItemChanged(position);
			}

		}
	}

	/**
	 * Uses the same "0" test as onBindViewHolder, so the count matches the unread dots on screen;
	 * read values "0", "1", "0" give 2.
	 */
	public int getUnreadCount() {
		int count = 0;
		if (messages != null && messages.size() > 0) {
			int size = messages.size();
			for (int i = 0; i < size; i++) {
				if (CommonUtils.isEqualOrBothEmpty("0", messages.get(i).getRead())) {
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.p_cla_m_message__list_item_view, parent, false);
		return new MessageViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MessageViewHolder holder, int position) {
		if (messages != null && messages.size() > 0) {
			LibMessageList.DataBean bean = messages.get(position);
			String headIamge = bean.getTeacher_headimg();
			if (!TextUtils.isEmpty(headIamge)) {
				ImageLoader2.loadUrlCircle(context, holder.avatarView, headIamge, holder.avatarView.getWidth(),
						R.drawable.zhanwei_yuan);
			}

			String teacher = bean.getTeacher_name();
			if (TextUtils.isEmpty(teacher)) {
				teacher = "";
			} else {
				if (!teacher.endsWith(""))
					teacher += AppContext.appContext.getResources().getString(R.string.basetxt_teacher76);
			}
			holder.nameView.setText(teacher);
			boolean isRead = !CommonUtils.isEqualOrBothEmpty("0", bean.getRead());
			String msgType = bean.getType();
			// Notice rows hide the type and notice icons and take their status wording and colour
			// from getNoticeStatusColor.
			if (CommonUtils.isEqualOrBothEmpty(msgType, "notice")) {
				holder.noticeIcon.setVisibility(View.INVISIBLE);
				if (isRead) {
					holder.statusView.setText(AppContext.appContext.getResources().getString(R.string.basetxt_received89));
				} else {
					holder.statusView.setText(AppContext.appContext.getResources().getString(R.string.basetxt_pleaseeceipt2215));
				}
				holder.statusView.setTextColor(getNoticeStatusColor(isRead));
				holder.typeIcon.setVisibility(View.INVISIBLE);
				// The row's own click is cleared because in notice rows only the status text
				// responds. Otherwise a recycled holder would keep the item listener from a
				// non-notice row.
				holder.itemView.setOnClickListener(null);
				holder.statusView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (listener != null) {
							// The bound position is passed back with the bean so that markRead can
							// be called with it. markRead then checks the message id against that
							// position.
							listener.onNoticeStatusClick(bean, position);
						}
					}
				});

			} else {
				holder.noticeIcon.setVisibility(View.VISIBLE);
				if (isRead) {
					holder.statusView.setText(AppContext.appContext.getResources().getString(R.string.basetxt_completed99));
				} else {
					holder.statusView.setText(AppContext.appContext.getResources().getString(R.string.basetxt_not_completed1312));
				}
				holder.statusView.setTextColor(getStatusTextColor(isRead));
				holder.typeIcon.setVisibility(View.VISIBLE);
				// "vipwork" gets its own type icon, and every other non-notice type shares the
				// second one.
				if (CommonUtils.isEqualOrBothEmpty(msgType, "vipwork")) {
					holder.typeIcon.setImageResource(R.drawable.msg_tuozhantigoa);
				} else {
					holder.typeIcon.setImageResource(R.drawable.msg_zuoye);
				}
				// The status text loses its listener and is made non-clickable, so taps on it
				// reach the row's listener and not a notice listener left over from recycling.
				holder.statusView.setOnClickListener(null);
				holder.statusView.setClickable(false);
				holder.itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onItemClick(bean);
						}
					}
				});
			}
			// The check icon's selected state and the unread dot both follow the same isRead
			// value.
			holder.checkIcon.setSelected(isRead);
			if (isRead) {
				holder.readDot.setVisibility(View.INVISIBLE);
			} else {
				holder.readDot.setVisibility(View.VISIBLE);
			}

			String clsName = bean.getClass_name();
			String courseName = bean.getCourse_name();
			if (TextUtils.isEmpty(courseName)) {
				courseName = "";
			}
			// The title joins the class and course names with a space. Class "A" and course "B"
			// give "A B", an empty class gives just "B", and an empty course leaves "A " with a
			// trailing space.
			if (TextUtils.isEmpty(clsName)) {
				clsName = "";
			} else {
				clsName += " ";
			}
			clsName += courseName;
			holder.titleView.setText(clsName);

			String content = bean.getContent();
			if (TextUtils.isEmpty(content)) {
				content = "";
			}
			holder.contentView.setText(content);

			// created_at is turned into a string before it goes to the formatter.
			String msgTime = CommonUtils.formatTimestampToDateTime(String.valueOf(bean.getCreated_at()));
			holder.timeView.setText(msgTime);
		}
	}

	public void setData(List<LibMessageList.DataBean> data) {
		this.messages = data;
		notifyDataSetChanged();
	}

	/**
	 * Appends a page of messages and does nothing on null or empty input. setData must have set a
	 * list that addAll can grow, since the new items go straight into that list.
	 */
	public void addData(List<LibMessageList.DataBean> data) {
		if (data != null && data.size() > 0) {
			this.messages.addAll(data);
			notifyDataSetChanged();
		}
	}

	class MessageViewHolder extends RecyclerView.ViewHolder {
		private ImageView avatarView;
		private TextView nameView;
		private ImageView readDot;
		private TextView titleView;
		private TextView contentView;
		private TextView timeView;
		private TextView statusView;
		private ImageView checkIcon;
		private ImageView typeIcon;
		private ImageView noticeIcon;

		public MessageViewHolder(View view) {
			super(view);
			avatarView = (ImageView) view.findViewById(R.id.id_avatar_imageview);
			nameView = (TextView) view.findViewById(R.id.id_name_textview);
			readDot = (ImageView) view.findViewById(R.id.id_read_dot_imageview);
			titleView = (TextView) view.findViewById(R.id.id_title_textview);
			contentView = (TextView) view.findViewById(R.id.id_content_textview);
			noticeIcon = (ImageView) view.findViewById(R.id.id_notice_imageview);
			timeView = (TextView) view.findViewById(R.id.id_time_textview);
			statusView = (TextView) view.findViewById(R.id.id_status_textview);
			checkIcon = (ImageView) view.findViewById(R.id.id_icon_check_imageview);
			typeIcon = (ImageView) view.findViewById(R.id.id_type_imageview);
		}
	}

	/**
	 * Returns ARGB colours for non-notice status text. Its read value is the same as in
	 * getNoticeStatusColor, so only the unread colour differs between the two row styles.
	 */
	private int getStatusTextColor(boolean isRead) {
		if (isRead) {
			return -1743012;
		} else {
			return -7566695;
		}
	}

	private int getNoticeStatusColor(boolean isRead) {
		if (isRead) {
			return -1743012;
		} else {
			return -11890462;
		}
	}

	@Override
	public int getItemCount() {
		return (messages == null) ? 0 : messages.size();
	}

	public void setOnMessageActionListener(MessageActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Separates the two tap targets: the status text of notice rows and the whole row for every
	 * other type.
	 */
	public static interface MessageActionListener {
		void onNoticeStatusClick(LibMessageList.DataBean item, int position);

		void onItemClick(LibMessageList.DataBean item);
	}

}
