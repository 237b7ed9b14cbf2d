/*
 * Shows a confirm dialog with a title, content text and cancel and sure buttons; each button
 * notifies an optional listener and then dismisses. The short constructor stores only title and
 * content. The long one also stores button labels, colours and a content text size, converted from
 * dp to px at that point. onCreate inflates the layout and applies the stored values, keeping the
 * layout's own defaults where a label is empty or a colour or size is 0. showSized shows the
 * dialog and stretches its window to the AppGlobals screen size, swapping width and height when
 * landscape is set. A tap on the root and the back key close the dialog only while cancelable is
 * true, which is the default here.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util2.DensityUtil;

public class ReportConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView titleView, contentView, cancelView, sureView;
    private LinearLayout reportRoot;
    private View bottomSplit;

    private String title, content, cancelText, sureText;
    private boolean cancelable = true;
    private boolean landscape = false;

    /**
     * A value of 0 means no override, and the layout's colour or size is kept.
     */
    private int cancelColor = 0;
    private int sureColor = 0;
    private float textSize = 0;

    private OnReportClickListener listener;

    public interface OnReportClickListener {
        void onCancelClick();
        void onSureClick();
    }

    public ReportConfirmDialog(Context context, String title, String content) {
        super(context, R.style.MyDialogbg);
        this.title = title;
        this.content = content;
        loadDimens();
    }

    /**
     * cancelSureColor colours only the cancel button. The text size is converted from dp to px
     * once here, which is why onCreate applies it with COMPLEX_UNIT_PX.
     */
    public ReportConfirmDialog(Context context, String title, String content,
							   String cancel, String sure,
							   int cancelSureColor, int sureColor,
							   float textSize) {
        super(context, R.style.MyDialogbg);
        this.title = title;
        this.content = content;
        this.cancelColor = cancelSureColor;
        this.sureColor = sureColor;
        this.cancelText = cancel;
        this.sureText = sure;
        this.textSize = DensityUtil.dpToPx(context, textSize);
        loadDimens();
    }

    private void loadDimens() {
        int height = AppGlobals.screenHeight;
        int width = AppGlobals.screenWidth;
    }

    public void closeDialog() {
        dismiss();
    }

    public void setListener(OnReportClickListener listener) {
        this.listener = listener;
    }

    /**
     * Window attributes are read after show(), when the window exists. Exceptions are printed, and
     * the dialog may be left at its default size.
     */
    public void showSized() {
        try {
            show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // For example, with screenWidth 1080 and screenHeight 1920, landscape gives a
            // 1920-wide by 1080-high window, and portrait gives the reverse.
            if (landscape) {
                lp.height = AppGlobals.screenWidth;
                lp.width = AppGlobals.screenHeight;
            } else {
                lp.height = AppGlobals.screenHeight;
                lp.width = AppGlobals.screenWidth;
            }

            Window window = getWindow();
            if (window != null) {
                window.setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is called before dismissing, so it runs while the dialog is still showing. The
     * root tap only closes and never calls the listener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.tv_report_cancel) {
            if (listener != null) { listener.onCancelClick();}
            closeDialog();
        } else if (id == R.id.tv_report_sure) {
            if (listener != null) { listener.onSureClick();}
            closeDialog();
        } else if (id == R.id.ll_root_report) {
            if (cancelable) {
                closeDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_toast);

        reportRoot = findViewById(R.id.ll_root_report);
        cancelView = findViewById(R.id.tv_report_cancel);
        sureView = findViewById(R.id.tv_report_sure);
        titleView = findViewById(R.id.tv_msg_title);
        contentView = findViewById(R.id.tv_msg_content);
        bottomSplit = findViewById(R.id.v_bottom_split);

        reportRoot.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
		titleView.setText(title);
		contentView.setText(content);
		// A colour is applied only together with a non-empty label, so a colour passed with an
		// empty label is ignored.
		if (!TextUtils.isEmpty(cancelText)) { cancelView.setText(cancelText);
			if (cancelColor != 0) {
				cancelView.setTextColor(cancelColor);
			}
		}
		if (!TextUtils.isEmpty(sureText)) { sureView.setText(sureText); 
			if (sureColor != 0) {
				sureView.setTextColor(sureColor);
			}
		}
		// The short constructor leaves textSize at 0, so the layout's content size is kept.
		if (textSize != 0) { contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize); }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown, so the dialog closes on back only through
        // closeDialog while cancelable is true.
        if (keyCode == KeyEvent.KEYCODE_BACK) { if (cancelable) { closeDialog(); } return false; }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setCancelable(boolean cancel) {
        cancelable = cancel;
    }
}
