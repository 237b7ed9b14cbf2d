/*
 * Builds a dialog whose content panel slides up from the bottom. It lists topItems and bottomItems
 * as tappable text rows and can add an optional grey title row. Sizes are computed in the
 * constructor so the rows built in onCreate can use them, and showAnimated then shows the window,
 * stretches it to the screen and slides the panel in. Row taps always go through animateOut, and
 * outside taps and back presses do so when cancelable; animateOut slides the panel down and
 * dismisses when the animation ends. A layout listener re-reads the screen size and posts a window
 * and root resize when it changes.
 */
package com.dorlelor.views.view_dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;

/**
 * 从底部滑入的单选对话框
 */
public class SingleSelectDialog extends Dialog {

	/**
	 * Used to create the row TextViews and to read screen sizes after construction.
	 */
	private Context context;
	// 是否可以取消
	private boolean cancelable = true;
	// 标题
	private String title;
	// 上面要显示的数组
	private String[] topItems;
	// 底部要显示的数组
	private String[] bottomItems;

	// 标题的字体大小
	private int textSizeSmall = 13;
	// 普通的颜色
	private int textColorNormal = 0xff969696;
	// 条目的字体大小
	private int textSizeLarge = 18;
	// 条目的颜色
	private int textColorHighlight = 0xff0076ff;

	// 外面的layout
	private LinearLayout rootLayout;
	// 整个布局
	private LinearLayout contentLayout;
	// 上面显示的布局，包括条目标题信息，底部的布局
	private LinearLayout topContainer, bottomContainer;

	// 是否正在执行动画
	private boolean animating;

	private int screenWidth, screenHeight;

	// 可见宽度
	private int dialogWidth;

	// 水平内填充边距
	private int horizontalPadding;

	// 默认条目的高度
	private int itemHeight;

	/**
	 * Larger and smaller screen sides from ScreenUtils. initSizes uses the smaller of the two for
	 * dialogWidth.
	 */
	private int maxSide;

	private int minSide;

	public SingleSelectDialog(Context context, String[] topItems, String[] bottomItems) {
		this(context, null, topItems, bottomItems);
	}

	public SingleSelectDialog(Context context, String title, String[] topItems, String[] bottomItems) {
		super(context, R.style.MyDialogbg);
		this.context = context;
		this.title = title;
		this.topItems = topItems;
		this.bottomItems = bottomItems;

		initSizes(context);
	}

	/**
	 * Stretches the root layout to the stored screen size so it covers the whole screen behind the
	 * panel.
	 */
	private void updateRootLayout() {
		android.view.ViewGroup.LayoutParams rootParams = rootLayout.getLayoutParams();
		rootParams.width = screenWidth;
		rootParams.height = screenHeight;
		rootLayout.setLayoutParams(rootParams);
	}

	// 创建条目
	private TextView createItemView() {
		// final so the click listener can read this row's own text.
		final TextView item = new TextView(context);
		item.setTextColor(textColorHighlight);
		item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeLarge);
		item.setGravity(Gravity.CENTER);
		item.setPadding(horizontalPadding, 0, horizontalPadding, 0);
		LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(dialogWidth, itemHeight);
		tvParam.gravity = Gravity.CENTER;
		item.setLayoutParams(tvParam);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// animating is true only while animateOut runs, so taps during the slide-out
				// report nothing.
				if (animating) {
					return;
				}
				if (selectListener != null)
					selectListener.onSelect(item.getText().toString());
				// The listener hears the choice before the slide-out begins, and dismissal follows
				// when the animation ends.
				animateOut();
			}
		});

		return item;
	}

	// 创建一个取消
	private TextView createCancelView() {
		TextView item = new TextView(context);
		item.setTextColor(textColorNormal);
		item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSmall);
		item.setGravity(Gravity.CENTER);
		item.setPadding(horizontalPadding, 0, horizontalPadding, 0);
		// Half a row high: the 50 dp row height gives 25 dp.
		LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(dialogWidth, itemHeight / 2);
		tvParam.gravity = Gravity.CENTER;
		item.setLayoutParams(tvParam);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onCancel is reported even during a slide-out; animateOut then returns without
				// starting another.
				if (selectListener != null)
					selectListener.onCancel();
				animateOut();
			}
		});
		return item;
	}

	// 设置window
	private void setupWindowFlags() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
		Window window = getWindow();
		if(window != null){
			window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	// 初始化尺寸
	private void initSizes(Context context){
		// Runs from the constructor so dialogWidth, padding and row height are ready before
		// onCreate builds the rows.
		screenWidth = ScreenUtils.getScreenWidth(context);
		screenHeight = ScreenUtils.getScreenHeight(context);
		maxSide = ScreenUtils.getMaxSide(context);
		minSide = ScreenUtils.getMinSide(context);
		// Both branches take 97% of the smaller side. For example, sides 1080 and 1920 give (int)
		// 1047.6 = 1047.
		if(minSide > maxSide){
			dialogWidth = (int) (maxSide * 0.97);

		}else{
			dialogWidth = (int) (minSide * 0.97);
		}
		// Converted from dp so rows keep the same physical size across screen densities.
		horizontalPadding = DensityUtil.dpToPx(context, 5.0f);
		itemHeight = DensityUtil.dpToPx(context, 50.0f);
	}

	/**
	 * Window is sized to the current screen width and height. This runs on show and again after
	 * a screen size change.
	 */
	private void applyWindowSize(){
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = screenWidth;
		params.height = screenHeight;

		Window dialogWindow  = getWindow();
		if (dialogWindow != null) {
			dialogWindow.setAttributes(params);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupWindowFlags();
		setContentView(R.layout.dialog_common_single_select);

		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		contentLayout = (LinearLayout) findViewById(R.id.ll_c);
		topContainer = (LinearLayout) findViewById(R.id.ll_top_c);
		bottomContainer = (LinearLayout) findViewById(R.id.ll_bottom_c);
		// Cleared so only the rows built below remain in the containers.
		topContainer.removeAllViews();
		bottomContainer.removeAllViews();

		CommonUtils.setLinearSize(contentLayout, dialogWidth, -1);

		// 设置topContainer和bottomContainer的数据
		TextView itemView;
		// The title row is built by createCancelView, so it is short and grey, and tapping it
		// reports onCancel and slides out. It sits in topContainer, so it is hidden whenever
		// topItems is null or empty.
		if(!TextUtils.isEmpty(title)){
			itemView = createCancelView();
			itemView.setText(title);
			topContainer.addView(itemView);
		}
		if (topItems != null && topItems.length > 0) {
			topContainer.setVisibility(View.VISIBLE);
			for (int i = 0, z = topItems.length; i < z; i++) {
				itemView = createItemView();
				itemView.setText(topItems[i]);
				topContainer.addView(itemView);
			}
		} else {
			topContainer.setVisibility(View.GONE);
		}
		if (bottomItems != null && bottomItems.length > 0) {
			bottomContainer.setVisibility(View.VISIBLE);
			for (int i = 0, z = bottomItems.length; i < z; i++) {
				itemView = createItemView();
				itemView.setText(bottomItems[i]);
				bottomContainer.addView(itemView);
			}
		} else {
			bottomContainer.setVisibility(View.GONE);
		}

		// 外面的
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelable) {
					animateOut();
				}
			}
		});
		// When the screen size changes, the new sizes are stored. The window and root are then
		// resized on a posted runnable, after the current layout pass.
		rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, final int left, final int top, final int right, final int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				final int xScreenWidth = ScreenUtils.getScreenWidth(context);
				final int xScreenHeight = ScreenUtils.getScreenHeight(context);
				final int xMaxSide = ScreenUtils.getMaxSide(context);
				final int xMinSide = ScreenUtils.getMinSide(context);
				if(screenWidth != xScreenWidth || screenHeight != xScreenHeight){
					screenWidth = xScreenWidth;
					screenHeight = xScreenHeight;
					maxSide = xMaxSide;
					minSide = xMinSide;
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							applyWindowSize();
							updateRootLayout();
						}
					});
				}
			}
		});

		CommonUtils.measureView(contentLayout);
		contentLayout.getMeasuredHeight();

		// First sizing of the root; the listener above handles later changes.
		updateRootLayout();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is not called for back, so the cancelable field alone decides. A
		// cancelable back press slides the panel out instead of closing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cancelable) {
				animateOut();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
	}

	public void animateOut() {
		if (animating) {
			return;
		}
		// Moves the panel down by the full screen height, e.g. 1920 px over 230 ms, which takes it
		// off the screen-sized root.
		ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, screenHeight);
		animator.setDuration(230);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				animating = false;
				dismissDialog();
			}
		});
		// Set before start so any repeat call during the slide returns early. onAnimationEnd
		// clears it just before dismissing.
		animating = true;
		animator.start();
	}

	private void dismissDialog() {
		this.dismiss();
	}

	private SelectListener selectListener;

	public void setSelectListener(SelectListener listener) {
		selectListener = listener;
	}

	public interface SelectListener {
		// 选择
		void onSelect(String text);

		// 取消
		void onCancel();
	}


	public void showAnimated() {
		try{
			// show() runs onCreate on the first call, so contentLayout exists before animateIn
			// uses it and the window exists for applyWindowSize.
			show();
			applyWindowSize();
			animateIn();
		}catch (Exception e){
			// Failures are printed and swallowed.
			e.printStackTrace();
		}
	}

	public void animateIn() {
		if (animating) {
			return;
		}
		// Starts the panel one screen height below its place and brings it back to zero
		// translation.
		ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY", screenHeight, 0);
		animator.setDuration(230);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				animating = false;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// The root is made visible once the panel has reached its place.
				rootLayout.setVisibility(View.VISIBLE);
			}
		});
		animator.start();
	}
}
