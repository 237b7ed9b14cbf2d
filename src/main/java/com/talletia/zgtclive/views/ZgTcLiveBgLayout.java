/*
 * Draws a translucent white backdrop and, only while LevelStyle.isAutoPlay is set, two edge images
 * scaled to the full height. Both images start hidden with zero size. onLayout records the
 * measured size and calls layoutImages only when that size changes. layoutImages then sizes,
 * places and shows or hides the images. The backdrop alpha can be switched between 0x60 and fully
 * transparent at any time.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlelor.util.CommonUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;

/**
 * Translucent background with dimmed images on the left and right edges.
 */
public class ZgTcLiveBgLayout extends FrameLayout {

	/**
	 * Left and right edge images, sized only in layoutImages, so they stay 0 by 0 until the first
	 * size change.
	 */
	private ImageView leftImageView;
	private ImageView rightImageView;

	/**
	 * Last measured size, compared in onLayout so the images are laid out again only when it
	 * changes.
	 */
	private int width;
	private int height;

	public ZgTcLiveBgLayout(Context context) {
		super(context);
		init(context);
	}

	public ZgTcLiveBgLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(final Context context) {
		setBackgroundColor(0x60FFFFFF);

		// 添加左边界
		leftImageView = new ImageView(context);
		leftImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		leftImageView.setImageResource(R.drawable.zgtc_live_black_horizontal_left);
		FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(0, 0);
		leftImageView.setLayoutParams(leftParams);
		addView(leftImageView);
		leftImageView.setVisibility(View.GONE);

		// 添加右边界
		rightImageView = new ImageView(context);
		rightImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		rightImageView.setImageResource(R.drawable.zgtc_live_black_horizontal_right);
		FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(0, 0);
		rightImageView.setLayoutParams(rightParams);
		addView(rightImageView);
		rightImageView.setVisibility(View.GONE);
	}

	private void layoutImages() {
		try {
			// isAutoPlay is read only on a size change, so toggling it later has no effect until
			// the next resize.
			if (LevelStyle.isAutoPlay) { // 只有自动播放的时候才需要布局背境
				int imageHeight = height;
				// Widths follow the height: at height 200 the left image is 212 wide and the right
				// one 64 wide. The right one gets width - 64 as its horizontal offset, which is
				// 1016 on a 1080-wide layout.
				int imageWidth = (int) (imageHeight * 1.06f);
				CommonUtils.setFrameLayoutParams(leftImageView, imageWidth, imageHeight, 0, 0);

				imageWidth = (int) (imageHeight * 0.32f);
				CommonUtils.setFrameLayoutParams(rightImageView, imageWidth, imageHeight, width - imageWidth, 0);
				leftImageView.setVisibility(View.VISIBLE);
				rightImageView.setVisibility(View.VISIBLE);
			}else{
				leftImageView.setVisibility(View.GONE);
				rightImageView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTransparentBackground() {
		setBackgroundColor(0x00FFFFFF);
	}

	public void setDimBackground() {
		setBackgroundColor(0x60FFFFFF);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		// Both fields start at 0, so the first non-empty layout always runs layoutImages.
		if (w != width || height != h) {
			width = w;
			height = h;
			layoutImages();
		}
	}

}
