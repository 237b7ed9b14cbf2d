/*
 * A clickable row that inflates item_title_layout into itself and shows a title, a left tag and an
 * optional right tag. The text given to setTxtTitle is also kept in a field and reported to the
 * registered OnPageItemClickListener when the row is tapped.
 */
package com.dorlelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;

public class ItemTitleLayout extends RelativeLayout {

    private ImageView leftTagView;
    private ImageView rightTagView;
    private TextView titleView;
    private String title;

    private OnPageItemClickListener newPageItemClickListener;

    public ItemTitleLayout(Context context) {
        this(context,null);
    }

    public ItemTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so root is this layout itself and the click listener below covers
        // the whole row.
        View root = LayoutInflater.from(context).inflate(R.layout.item_title_layout, this, true);
        leftTagView = root.findViewById(R.id.iv_left_tag);
        rightTagView = root.findViewById(R.id.iv_right_tag);
        titleView = root.findViewById(R.id.tv_title);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != newPageItemClickListener){
                    // Sends the last title given to setTxtTitle, or null if none was set, with an
                    // empty infoSource. Taps are ignored until a listener is set.
                    newPageItemClickListener.onItemClick(title,"");
                }
            }
        });
    }


    public void setTxtTitleColor(int color){
        if (null != titleView){
            titleView.setTextColor(color);
        }
    }

    public void setLeftTagColor(int color){
        if (null != leftTagView){
            leftTagView.setBackgroundColor(color);
        }
    }

    public void setTxtTitle(String text){
        title = text;
        if (null != titleView){
            titleView.setText(text);
        }
    }


    public void setRightTag(boolean isShowRightTag){
        if (null != rightTagView){
            if (isShowRightTag){
                rightTagView.setVisibility(VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the tag's space in the layout when it is
                // hidden.
                rightTagView.setVisibility(INVISIBLE);
            }
        }
    }

    public void setNewPageItemClickListener(OnPageItemClickListener l) {
        this.newPageItemClickListener = l;
    }
}
