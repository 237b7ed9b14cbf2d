/*
 * Shows textbook entries as rows with a cover image, a name and an info line, and reports the
 * tapped entry to a TextbookClickListener. setTextbooks swaps in a new list and redraws.
 * onBindViewHolder fills each row from its bean, using a placeholder when the cover is empty and
 * empty strings when text is missing.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibDoingHomeWork;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 教材
 */
public class TextbookAdapter extends RecyclerView.Adapter<TextbookAdapter.TextbookViewHolder> {

    private Context context;
    private TextbookClickListener listener;
    private List<LibDoingHomeWork.DataBean.TextbookResourceBean> textbooks;

    public TextbookAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TextbookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_my_textbook, parent, false);
        return new TextbookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TextbookViewHolder holder, int position) {
        if (null != textbooks && textbooks.size() > 0) {
            final LibDoingHomeWork.DataBean.TextbookResourceBean bean = textbooks.get(position);
            // 加载封面
            String cover = bean.getTextbook_cover();
            if (!TextUtils.isEmpty(cover)) {
                // The view's current width is passed to the loader, and getWidth returns 0 until
                // the view has been laid out. An empty cover shows the placeholder directly, which
                // also replaces any image left behind by a recycled row.
                ImageLoader2.loadUrlNoCache(context, holder.coverImage, cover, holder.coverImage.getWidth(), R.drawable.zhanwei_fang);
            } else {
                holder.coverImage.setImageResource(R.drawable.zhanwei_fang);
            }
            // 教材名
            String textbookName = bean.getTrain_name();
            if (!TextUtils.isEmpty(textbookName)) {

            } else {
                // A null or empty name becomes an empty string before it is set on the view.
                textbookName = "";
            }
            holder.nameText.setText(textbookName);
            // 教材描述
            String textbookDesc = bean.getTextbook_title();
            if (!TextUtils.isEmpty(textbookDesc)) {
                // The trailing space separates the title from the class number only when a title
                // exists. For example, title "Book 1" with class "3" gives "Book 1 3", and no
                // title with class "3" gives just "3".
                textbookDesc = textbookDesc + " ";
            } else {
                textbookDesc = "";
            }
            String className = bean.getClass_number();
            if (!TextUtils.isEmpty(className)) {

            } else {
                className = "";
            }
            // When both parts are missing, the info line is an empty string.
            String textbookInfo = textbookDesc + className;
            holder.infoText.setText(textbookInfo);
            // 点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onTextbookClick(bean);
                    }
                }
            });
        }
    }

    class TextbookViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private ImageView hiddenImage;
        private TextView nameText;
        private TextView infoText;

        public TextbookViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_icon);
            hiddenImage = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.text_content);
            infoText = (TextView) itemView.findViewById(R.id.name);
            // The second image view of the shared layout is hidden for every row of this adapter.
            hiddenImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return null == textbooks ? 0 : textbooks.size();
    }

    public void setOnTextbookClickListener(TextbookClickListener listener) {
        this.listener = listener;
    }

    public void setTextbooks(List<LibDoingHomeWork.DataBean.TextbookResourceBean> textbooks) {
        this.textbooks = textbooks;
        notifyDataSetChanged();
    }

    public interface TextbookClickListener {
        /**
         * Receives the bean of the tapped row. No call is made when no listener is set.
         */
        void onTextbookClick(LibDoingHomeWork.DataBean.TextbookResourceBean textbook);
    }
}
