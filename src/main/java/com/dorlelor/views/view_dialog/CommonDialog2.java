/*
 * Builds a full-screen dialog with an optional title, message and up to three text buttons
 * (cancel, sure, extra), each shown only when its text is non-empty. Setters store values in
 * fields and, once onCreate has looked up the views, also push them to the views; before that,
 * onCreate applies the stored values. Outside taps, the back key and the three buttons close the
 * dialog through dismissDialog, and the buttons report to an ActionCallback first. A layout
 * listener re-reads the screen size and resizes the root layout when it changes, and showWithSize
 * sizes the window after show() has run onCreate.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ScreenUtils;

/**
 * 带标题、内容和按钮的对话框
 */
public class CommonDialog2 extends Dialog implements View.OnClickListener {

	/**
	 * Kept for the ScreenUtils calls in onCreate and in the layout listener, which read the screen
	 * size after construction.
	 */
	private Context context;
	// 是否可以取消
	private boolean cancelable = true;
	// 标题
	private String title;
	private String contentText;
	/**
	 * 0 means no color was set, and onCreate then leaves the layout's own text color on the
	 * message.
	 */
	private int contentTextColor;
	private String cancelText;
	private String sureText;
	private String extraText;

	/**
	 * Receives onSure and onCancel. For the extra button it must also implement ExtraCallback,
	 * because onClick casts it.
	 */
	private ActionCallback callback;

	/**
	 * Told "one" when the message text is tapped. That tap does not close the dialog.
	 */
	private OneCallback oneCallback;

	/**
	 * -1 means no icon resource, so onCreate keeps whatever image the layout gives titleIcon.
	 */
	private int iconResId = -1;

	// 外面的layout
	private RelativeLayout rootLayout;
	// 整个布局
	private LinearLayout contentLayout;

	private LinearLayout topLayout;
	private ImageView titleIcon;
	private TextView titleView;
	private TextView contentView;
	private boolean titleIconVisible = false;

	private LinearLayout buttonLayout;
	private TextView cancelView;
	private ImageView faceIcon;
	private TextView sureView;
	private TextView extraView;
	private boolean faceIconVisible = false;


	/**
	 * Last screen size seen. The layout listener compares against it to detect a size change.
	 */
	private int screenWidth, screenHeight;

	// 可见宽度
	private int dialogWidth;
	private int dialogHeight;

	public CommonDialog2(Context context) {
		super(context, R.style.MyDialogbg);
		this.context = context;
	}

	public CommonDialog2(Context context, String title) {
		super(context, R.style.MyDialogbg);
		this.context = context;
		this.title = title;
	}

	/**
	 * Stretches the root layout to the stored screen size. It is called at the end of onCreate
	 * and, through a posted runnable, after each size change.
	 */
	private void updateRootSize() {
		android.view.ViewGroup.LayoutParams rootParams = rootLayout.getLayoutParams();
		rootParams.width = screenWidth;
		rootParams.height = screenHeight;
		rootLayout.setLayoutParams(rootParams);
	}

	// 设置window
	private void setupWindowFlags() {
		// Below API 19 the window keeps its default type and flags. From 19 on, it becomes an
		// application panel drawn full-screen.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
		Window window = getWindow();
		if(window != null){
			window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupWindowFlags();

		setContentView(R.layout.dialog_cur_simple);

		screenWidth = ScreenUtils.getScreenWidth(context);
		screenHeight = ScreenUtils.getScreenHeight(context);
		// The window is later sized dialogWidth x dialogHeight by showWithSize, i.e. the screen's
		// width by its height.
		dialogWidth = screenWidth;
		dialogHeight = screenHeight;
		ScreenUtils.getNavBarHeight(context);

		rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
		contentLayout = (LinearLayout) findViewById(R.id.ll_c);

		topLayout = (LinearLayout) findViewById(R.id.ll_top_c);
		titleIcon = (ImageView) findViewById(R.id.iv_title_icon);
		titleIcon.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.tv_title);
		contentView = (TextView) findViewById(R.id.tv_c_one);

		buttonLayout = (LinearLayout) findViewById(R.id.ll_btn);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		sureView = (TextView) findViewById(R.id.tv_sure);
		extraView = (TextView) findViewById(R.id.tv_extra);

		faceIcon = (ImageView) findViewById(R.id.iv_textc_face);
		faceIcon.setVisibility(View.GONE);

		// The content panel is 79% of the global screen width, e.g. 1080 px gives (int) 853.2 =
		// 853.
		CommonUtils.setRelativeSize(contentLayout, (int) (AppGlobals.screenWidth * 0.79), -1);

		// Each optional part below follows one rule: non-empty text is set and shown, while null
		// or empty text hides the view with GONE so it takes no space.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(contentText)) {
			contentView.setText(contentText);
			contentView.setVisibility(View.VISIBLE);
		} else {
			contentView.setVisibility(View.GONE);
		}
		if(contentTextColor != 0){
			contentView.setTextColor(contentTextColor);
		}

		if (faceIconVisible) {
			faceIcon.setVisibility(View.VISIBLE);
		} else {
			faceIcon.setVisibility(View.GONE);
		}
		if (titleIconVisible) {
			titleIcon.setVisibility(View.VISIBLE);
		} else {
			titleIcon.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(cancelText)) {
			cancelView.setText(cancelText);
			cancelView.setVisibility(View.VISIBLE);
		} else {
			cancelView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(sureText)) {
			sureView.setVisibility(View.VISIBLE);
			sureView.setText(sureText);
		} else {
			sureView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(extraText)) {
			extraView.setVisibility(View.VISIBLE);
			extraView.setText(extraText);
		} else {
			extraView.setVisibility(View.GONE);
		}

		if (iconResId != -1) {
			titleIcon.setImageResource(iconResId);
		}

		// Message and button taps are handled by onClick in this class, and the root's listener
		// covers taps that reach the root itself.
		rootLayout.setOnClickListener(this);
		contentView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		sureView.setOnClickListener(this);
		extraView.setOnClickListener(this);

		rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, final int left, final int top, final int right, final int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				final int xScreenWidth = ScreenUtils.getScreenWidth(context);
				final int xScreenHeight = ScreenUtils.getScreenHeight(context);
				// Only a real change in screen size triggers work, so ordinary relayouts leave the
				// fields alone.
				if(screenWidth != xScreenWidth || screenHeight != xScreenHeight){
					screenWidth = xScreenWidth;
					screenHeight = xScreenHeight;
					dialogWidth = xScreenWidth;
					dialogHeight = xScreenHeight;
					// Posted so the layout params change runs after the current layout pass
					// instead of from inside it.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							updateRootSize();
						}
					});
				}
			}
		});
		// First sizing of the root; the listener above only handles later changes.
		updateRootSize();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the dialog only when cancelable. super.onKeyDown is not called for this key,
		// so the cancelable field alone decides.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cancelable) {
				dismissDialog();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View v) {
		// Callbacks run before dismiss. The three buttons always close the dialog, outside taps
		// close it only when cancelable, and a message tap never does.
		int id = v.getId();
		if (id == R.id.ll_root) {
			if (cancelable) {
				dismissDialog();
			}
		} else if (id == R.id.tv_c_one) {
			if (oneCallback != null) {
				oneCallback.onContentClick("one");
			}
		} else if (id == R.id.tv_sure) {
			if (callback != null) {
				callback.onSure();
			}
			dismissDialog();
		} else if (id == R.id.tv_cancel) {
			if (callback != null) {
				callback.onCancel();
			}
			dismissDialog();
		} else if (id == R.id.tv_extra) {
			// The cast throws ClassCastException unless the callback passed to setCallback is an
			// ExtraCallback.
			if (callback != null) {
				((ExtraCallback) callback).onExtra();
			}
			dismissDialog();
		}
	}

	private void dismissDialog() {
		this.dismiss();
	}

	/**
	 * Each setter below stores the value first so onCreate can apply it later. The view update
	 * only runs once onCreate has assigned the views.
	 */
	public void setContentText(String txt) {
		contentText = txt;
		if (contentView != null) {
			if (!TextUtils.isEmpty(contentText)) {
				contentView.setText(contentText);
				contentView.setVisibility(View.VISIBLE);
			} else {
				contentView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The text follows the same rule as setContentText, and the color is stored in
	 * contentTextColor for onCreate to read.
	 */
	public void setContentTextWithColor(String txt, int txtColor) {
		contentText = txt;
		contentTextColor = txtColor;
		if (contentView != null) {
			if (!TextUtils.isEmpty(contentText)) {
				contentView.setText(contentText);
				contentView.setVisibility(View.VISIBLE);
			} else {
				contentView.setVisibility(View.GONE);
			}
		}
	}

	public void setCancelText(String txt) {
		cancelText = txt;
		if (cancelView != null) {
			if (!TextUtils.isEmpty(cancelText)) {
				cancelView.setText(cancelText);
				cancelView.setVisibility(View.VISIBLE);
			} else {
				cancelView.setVisibility(View.GONE);
			}
		}
	}

	public void setSureText(String txt) {
		sureText = txt;
		if (sureView != null) {
			if (!TextUtils.isEmpty(sureText)) {
				sureView.setVisibility(View.VISIBLE);
				sureView.setText(sureText);
			} else {
				sureView.setVisibility(View.GONE);
			}
		}
	}

	public void setTitleText(String txt) {
		title = txt;
		if (titleView != null) {
			if (!TextUtils.isEmpty(title)) {
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
			} else {
				titleView.setVisibility(View.GONE);
			}
		}
	}

	public void setExtraText(String txt) {
		extraText = txt;
		if (extraView != null) {
			if (!TextUtils.isEmpty(extraText)) {
				extraView.setText(extraText);
				extraView.setVisibility(View.VISIBLE);
			} else {
				extraView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
	}

	/**
	 * 设置表情图标是否可见
	 */
	public void setFaceIconVisible(boolean visible) {
		faceIconVisible = visible;
		if (faceIcon != null) {
			if (faceIconVisible) {
				faceIcon.setVisibility(View.VISIBLE);
			} else {
				faceIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置标题图标是否可见
	 */
	public void setTitleIconVisible(boolean visible) {
		titleIconVisible = visible;
		if (titleIcon != null) {
			if (titleIconVisible) {
				titleIcon.setVisibility(View.VISIBLE);
			} else {
				titleIcon.setVisibility(View.GONE);
			}
		}
	}

	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	/**
	 * 显示时设置宽高
	 */
	public void showWithSize() {
		// show() comes first because Dialog runs onCreate on the first show, and onCreate is where
		// dialogWidth and dialogHeight get the screen size. Before that they are 0.
		try {
			show();
			Window window = getWindow();
			if (window != null) {
				WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
				layoutParams.width = dialogWidth;
				layoutParams.height = dialogHeight;
				// Gravity.START pins the window to the leading edge.
				layoutParams.gravity = Gravity.START;
				window.setAttributes(layoutParams);
			}
		} catch (Exception e) {
			// Any exception from showing or sizing is printed and swallowed, so callers get no
			// error signal.
			e.printStackTrace();
		}
	}

	public interface ActionCallback {
		// 确定
		void onSure();

		// 取消
		void onCancel();
	}

	/**
	 * Required by the extra button, because onClick casts the ActionCallback to this type.
	 */
	public interface ExtraCallback extends ActionCallback {
		// 其它
		void onExtra();
	}

	/**
	 * 单点回调
	 */
	public interface OneCallback {
		void onContentClick(String info);
	}
}
