/*
 * Lets the user pick the playback speed of the follow-time practice score from a wheel with two
 * entries, slow at 0.8 and normal at 1. init inflates the layout, builds one label per entry of
 * speeds, and forwards each selection to the registered PractiseView through setProgress.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlelor.views.view_common.wheelviews.ArrayWheelAdapter;
import com.dorlelor.views.view_common.wheelviews.OnItemSelectedListener;
import com.dorlelor.views.view_common.wheelviews.WheelView;
import com.talvalio.book.genpulianxi.PractiseView;

import java.util.ArrayList;

import org.cocos2dx.lib.R;

// 这个是控制跟拍练习谱的速度
public class FollowTimePractiseSpeedControl extends RelativeLayout {
	public FollowTimePractiseSpeedControl(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_followtime_practise_speed_control, this, true);
		labels.clear();
		// Labels are built from speeds.length, so each wheel index maps to the same index in
		// speeds; every entry after the first is labelled 正常.
		for (int i = 0; i < speeds.length; i++) {
			if (i == 0) {
				labels.add("慢速");
			} else {
				labels.add("正常");
			}
		}
		wheelView = (WheelView) view.findViewById(R.id.options1);
		wheelView.setCenterTextColor(0xffffffff);
		wheelView.setAdapter(new ArrayWheelAdapter<String>(labels));
		wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				if (listener != null) {
					listener.setProgress(speeds[index]);
				}
			}
		});
		// Starts the wheel on index 1, the normal 1x speed.
		wheelView.setCurrentItem(1);
	}

	private PractiseView listener;
	public void setFollowTimePractiseControlListener(PractiseView mp3PlayView) {
		listener = mp3PlayView;
	}

	public WheelView wheelView;
	// 设置可选择的里
	private ArrayList<String> labels = new ArrayList<>();
	private float[] speeds = {0.8f, 1f};

	public FollowTimePractiseSpeedControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

}
