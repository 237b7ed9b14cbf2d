/*
 * Playback speed picker: one wheel lists the multipliers 0.5 to 1.8 in steps of 0.1, shown as "x"
 * plus the float, and each selection passes the matching float to the PractiseView listener's
 * setProgress. The wheel starts at index 5, which is 1.0. Dismissing the panel notifies the
 * listener with "speed" only when the panel is visible.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlelor.views.view_common.wheelviews.OnItemSelectedListener;
import com.dorlelor.views.view_common.wheelviews.WheelView;
import com.talvalio.book.genpulianxi.PractiseView;

import java.util.ArrayList;

import org.cocos2dx.lib.R;

/**
 * 跟弹练习-变速
 * Package:com.talvalio.book.genpulianxi.view
 * ClassName:FollowTimePractiseXSpeedControl.java
 */
public class FollowTimePractiseXSpeedControl extends RelativeLayout {


    public WheelView speedWheel;

    private ArrayList<String> speedLabels = new ArrayList<>();
    /**
     * Index-aligned with speedLabels; the wheel index picks the value sent.
     */
    private float[] speedValues = {0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1F, 1.1F, 1.2F, 1.3F, 1.4F, 1.5F, 1.6F, 1.7F, 1.8F};

    private PractiseView listener;

    public FollowTimePractiseXSpeedControl(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseXSpeedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_follow_time_practise_control_x_speed, this, true);

        speedLabels.clear();
        for (int i = 0; i < speedValues.length; i++) {
            // Java's float formatting gives labels such as "x0.5" and "x1.0".
            speedLabels.add("x" + speedValues[i]);
        }
        speedWheel = view.findViewById(R.id.options1);
        speedWheel.setCenterTextColor(Color.WHITE);
        speedWheel.setAdapter(new com.dorlelor.views.view_common.wheelviews.ArrayWheelAdapter<>(speedLabels));
        speedWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Selections made before a listener is set are not forwarded anywhere.
                if (listener != null) {
                    listener.setProgress(speedValues[index]);
                }
            }
        });

        // Index 5 is 1.0, normal speed.
        speedWheel.setCurrentItem(5);
    }

    public void notifyDismissed() {
        if (getVisibility() == View.VISIBLE && listener != null) {
            listener.showError("speed");
        }
    }

    /**
     * The listener is notified before hiding, because notifyDismissed checks that the panel is
     * still visible.
     */
    public void setDismissView() {
        notifyDismissed();
        setVisibility(View.GONE);
    }

    public void setFollowTimePractiseControlListener(PractiseView listener) {
        this.listener = listener;
    }
}
