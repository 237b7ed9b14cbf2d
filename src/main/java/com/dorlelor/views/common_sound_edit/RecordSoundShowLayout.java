/*
 * Places a RecordSoundAnimView bar meter above a centered status line, and forwards level updates
 * and refresh requests to the meter. RecordSoundManager drives it by setting the text, pushing
 * decibel values and cancelling it when the countdown ends.
 */
package com.dorlelor.views.common_sound_edit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util2.DensityUtil;

public class RecordSoundShowLayout extends RelativeLayout{
    private RecordSoundAnimView animView;
    private TextView textView;
    private Context context;

    public RecordSoundShowLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RecordSoundShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        this.context = context;
        animView = new RecordSoundAnimView(context);
        // The meter is 90 × 41 dp with a 48 dp top margin, so it ends at 89 dp, above the text at
        // 116 dp.
        LayoutParams lp = new LayoutParams(DensityUtil.dipToPx(context, 90), DensityUtil.dipToPx(context, 41));
        lp.topMargin = DensityUtil.dipToPx(context, 48);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, TRUE);
        animView.setLayoutParams(lp);
        addView(animView);

        textView = new TextView(context);
        LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.topMargin = DensityUtil.dipToPx(context, 116);
        textView.setLayoutParams(lp2);
        textView.setTextColor(context.getResources().getColor(R.color.app_white));
        textView.setText("");
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        addView(textView);
    }

    public void show(){
        if(getVisibility() != VISIBLE){
            setVisibility(VISIBLE);
        }
    }

    /**
     * Hiding the layout with GONE also makes the meter log and reset its per-band statistics, so
     * each session's report starts from zero.
     */
    public void cancel(){
        setStatusText(context.getResources().getString(R.string.sound_status_cancel_txt));
        setVisibility(GONE);

        if(animView != null) {
            animView.logStatistics();
        }
    }

    public void setStatusText(String _text){
        if(textView != null){
            textView.setText(_text);
        }
    }

    public void refresh(){
        if(animView != null){
            animView.refresh();
        }
    }

    /**
     * Passes the decibel value to the meter as a level value; values from about 40 to 90 land in
     * the meter's rising bands.
     */
    public void updateLevel(float db){
        if(animView != null){
            animView.pushLevel(db);
        }
    }
}
