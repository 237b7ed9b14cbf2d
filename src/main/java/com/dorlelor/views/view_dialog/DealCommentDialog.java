/*
 * Shows a full-screen confirmation dialog with one message and sure and cancel buttons, and
 * reports the choice to a DealListener. The message can be set before or after onCreate. A string
 * set by setTag is passed back unchanged to onSure. Both buttons notify and then close the dialog,
 * while outside taps and the back key close it only while cancelable.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;

public class DealCommentDialog extends Dialog implements View.OnClickListener {

	// 是否可以取消
	private boolean cancelable = true;
	// 标题
	private String title;
	// 外面的layout
	private RelativeLayout rootLayout;
	// 整个布局
	private LinearLayout contentLayout;

	private TextView contentView;
	private TextView cancelView;
	private View splitView;
	private TextView sureView;

	private DealListener listener;
	/**
	 * Value handed back in onSure. It is null if setTag was never called.
	 */
	private String tag;

	public DealCommentDialog(Context context) {
		super(context, R.style.MyDialogbg);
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupWindowFlags();
		setContentView(R.layout.dialog_deal_cmt);
		rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		contentView = (TextView) findViewById(R.id.tv_content);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		splitView = findViewById(R.id.v_bottom_split);
		sureView = (TextView) findViewById(R.id.tv_sure);

		// The content panel is 70% of the global screen width, e.g. 1080 px gives 756.
		CommonUtils.setRelativeSize(contentLayout, (int) (AppGlobals.screenWidth * 0.7), -1);

		// The text stored by setContentText lives in title. When it is empty, the layout's own
		// text stays.
		if (!TextUtils.isEmpty(title)) {
			contentView.setText(title);
		}

		rootLayout.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		sureView.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is not called for back, so the cancelable field alone decides whether
		// the dialog closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cancelable) {
				dismissDialog();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setListener(DealListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_sure) {
			if (listener != null) {
				listener.onSure(tag);
			}
			dismissDialog();
		} else if (id == R.id.tv_cancel) {
			if (listener != null) {
				listener.onCancel();
			}
			dismissDialog();
		} else if (id == R.id.ll_root) {
			if (cancelable) {
				dismissDialog();
			}
		}
	}

	private void dismissDialog() {
		this.dismiss();
	}

	public void setTag(String tag){
		this.tag = tag;
	}

	/**
	 * Unlike onCreate, this sets the text on the view even when it is null or empty.
	 */
	public void setContentText(String text) {
		title = text;
		if (contentView != null) {
			contentView.setText(text);
		}
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
	}

	public void showWithSize() {
		try {
			// show() runs onCreate on the first call, so the views exist before the window is
			// resized.
			show();
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			// Below API 19 the height is AppGlobals.heightBelowStatusBar, otherwise the full screen
			// height. The width is always the screen width.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				layoutParams.height = AppGlobals.heightBelowStatusBar;
			} else {
				layoutParams.height = AppGlobals.screenHeight;
			}
			layoutParams.width = AppGlobals.screenWidth;

			Window window = getWindow();
			if (window != null) {
				window.setAttributes(layoutParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface DealListener {
		void onSure(String tag);

		void onCancel();
	}

}
