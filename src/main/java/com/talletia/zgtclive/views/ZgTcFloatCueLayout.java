/*
 * Shows a clear-screen hint overlay that hides itself when tapped and is resized whenever the
 * measured size changes. hideCue records through UserPrefs that the hint was seen, clears the
 * static LevelStyle.isShowTimer flag that showCue sets, and may dispatch event 4111 depending on
 * orientation and a stored preference.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.EventDispatcher;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.tracking.UserPrefs;

public class ZgTcFloatCueLayout extends RelativeLayout {

	private Context context;

	private RelativeLayout rootLayout;

	private ImageView qingpingIcon;

	/**
	 * Last measured size; starting at 0 means the first nonzero measurement triggers layoutCue.
	 */
	private int width;
	private int height;

	public ZgTcFloatCueLayout(Context context) {
		this(context, null);
	}

	public ZgTcFloatCueLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZgTcFloatCueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_floatcue, this, true);

		rootLayout = (RelativeLayout) view.findViewById(R.id.zgtc_floatcue_root);
		qingpingIcon = (ImageView) view.findViewById(R.id.iv_floatcue_qingping);

		// The icon is forced visible in code, whatever visibility the layout gives it.
		qingpingIcon.setVisibility(VISIBLE);

		rootLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideCue();
			}
		});
	}

	public void layoutCue() {
		CommonUtils.setRelativeSize(rootLayout, width, height);
	}

	public void hideCue() {
		Logger.error("tag","隐藏清屏提示浮层");
		this.setVisibility(View.GONE);
		UserPrefs.setFirstShowFloat(true);
		LevelStyle.isShowTimer = false;

		// 类型为2或3且陪练提示标记未置位时，分发4111事件
		boolean isFirstParringCue = PreferenceHelper.getInstance(context).getBoolean("jplive_first_parring_float_cue", false);
		// With false passed as the default, a missing key counts as not yet set. Only orientation
		// values 2 and 3 can dispatch, and the dispatch carries no payload.
		if (LiveRoomManager.getInstance().getOrientation() == 2 && !isFirstParringCue) {
			EventDispatcher.getInstance().dispatch(4111, null, null);
		} else if (LiveRoomManager.getInstance().getOrientation() == 3 && !isFirstParringCue) {
			EventDispatcher.getInstance().dispatch(4111, null, null);
		}
	}

	public void showCue() {
		// Unlike hideCue, showing writes no preference.
		this.setVisibility(View.VISIBLE);
		LevelStyle.isShowTimer = true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		int _wid = getMeasuredWidth();
		int _hei = getMeasuredHeight();
		// The size is compared first so that layoutCue runs once per size change rather than on
		// every layout pass.
		if (width != _wid || height != _hei) {
			width = _wid;
			height = _hei;

			layoutCue();
		}
	}

}
