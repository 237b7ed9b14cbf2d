/*
 * Shows an ad banner with a countdown label, sized once from the screen width at construction.
 * Tapping the banner dispatches event 3126 through EventDispatcher, carrying the current actionUrl
 * in a Bundle.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.data.EventDispatcher;

public class ZgTcADLayout extends RelativeLayout {

	private Context context;
	private RelativeLayout contentLayout;
	private ImageView iconView;
	private TextView timeText;
	private String actionUrl;

	/**
	 * Screen width in pixels, read once in the constructor; the banner is not resized afterwards,
	 * for example on rotation.
	 */
	private int adWidth;

	public ZgTcADLayout(Context context) {
		this(context, null);
	}

	public ZgTcADLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZgTcADLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;

		adWidth = ScreenUtils.getScreenWidth(context);
		DensityUtil.dpToPx(context, 5);

		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_live_ad, this, true);

		contentLayout = (RelativeLayout) view.findViewById(R.id.zgtc_ad_content);
		iconView = (ImageView) view.findViewById(R.id.zgtc_ad_icon);
		timeText = (TextView) view.findViewById(R.id.zgtc_ad_time);

		// The banner is about 94.4% of the screen width with a 3:1 aspect ratio. On a 1080 px
		// screen, (int)(1080 * 0.94444) = 1019, and 1019 / 3 = 339 by integer division.
		int adw = (int) (adWidth * 0.94444);
		int adh = adw / 3;

		CommonUtils.setRelativeSize(contentLayout, adw, adh);
		contentLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// actionUrl is read when the tap happens, not when the listener is created, so the
				// Bundle carries whatever the field holds at that moment.
				bundle.putString("actionUrl", actionUrl);
				EventDispatcher.getInstance().dispatch(3126, "", bundle);
			}
		});
	}

	public void setADTime(long time) {
		// Appends an s suffix, so 5 shows as 5s; no conversion into minutes is done.
		timeText.setText(time + "s");
	}

}
