/*
 * Shows an overlay inflated from zgtc_layout_overtoback with two images and two text views, and
 * offers hide and show to toggle the whole view. The inner overLayout is hidden when
 * LiveRoomManager reports orientation 2 or 3 and shown otherwise. This is decided once, at
 * construction, so a later orientation change does not update it.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.zgtclive.R;
import com.talletia.zgtclive.data.LiveRoomManager;

public class ZgTcLiveOverToBackLayout extends RelativeLayout {
    /**
     * Public, so code outside this class can still change the visibility set at construction.
     */
    public LinearLayout overLayout;
    private TextView titleText,infoText;
    private ImageView bgImage,iconImage;

    public ZgTcLiveOverToBackLayout(Context context) {
        super(context);
        initViews(context );
    }

    public ZgTcLiveOverToBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context );
    }



    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_overtoback, this, true);
        bgImage = view.findViewById(R.id.zgtc_iv_bg);
        titleText = view.findViewById(R.id.zgtc_tv_title_over);
        overLayout = view.findViewById(R.id.zgtc_ll_over);
        iconImage = view.findViewById(R.id.zgtc_iv_icon);
        infoText = view.findViewById(R.id.zgtc_tv_info);
        if (LiveRoomManager.getInstance().getOrientation() == 2){
            overLayout.setVisibility(GONE);
        }else if (LiveRoomManager.getInstance().getOrientation() == 3){
            overLayout.setVisibility(GONE);

        }else {
            overLayout.setVisibility(VISIBLE);

        }
    }


    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
