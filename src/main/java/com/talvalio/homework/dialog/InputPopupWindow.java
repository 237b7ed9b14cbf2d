/*
 * Shows a full-width input bar at the bottom of the anchor's window together with the soft
 * keyboard, and passes trimmed, non-empty text to an InputListener. Although the class extends
 * PopupWindow, it displays through its own popupWindow field built in initView. showPopup shows
 * that field and opens the keyboard, while the back key, outside touches and a confirmed input all
 * close it through hideKeyboardAndDismiss. release clears the inner window and context that the
 * other methods use, so it is meant as the last call.
 */
package com.talvalio.homework.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.KeyboardUtil;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.ClearEditText;

import org.cocos2dx.lib.R;

public class InputPopupWindow extends PopupWindow {
    private Context context;
    private View anchorView;
    private PopupWindow popupWindow;
    private ClearEditText input;
    private TextView confirmButton;
    private InputListener listener;
    //泡窗高度
    private int popupHeight;

    public InputPopupWindow(Context context, View anchorView) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        // A 53 dp bar height, converted to pixels for the inner window.
        popupHeight = DensityUtil.dp2px(context, 53.0F);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.include_input_bar, null);
        input = view.findViewById(R.id.et_input);
        confirmButton = view.findViewById(R.id.iv_confirm);
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        // Back while the edit text has focus hides the keyboard and closes the bar, and the key is
        // consumed.
        input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideKeyboardAndDismiss();
                    return true;
                }
                return false;
            }
        });
        // The inner window holds the inflated bar at full width and the fixed height computed
        // above.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, popupHeight);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches close the bar; returning false still lets the popup process the
                // event normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    hideKeyboardAndDismiss();
                }
                return false;
            }

        });
        // Focusable so the edit text can receive keyboard input while the popup is shown.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input shows a toast and keeps the bar open; otherwise the
                // listener receives the text, the field is cleared only when a listener exists,
                // and the bar closes.
                String inputString = input.getText().toString().trim();
                if (TextUtils.isEmpty(inputString)) {
                    ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_commen_empty3227));
                } else {
                    if (listener != null) {
                        listener.onInput(inputString);
                        input.getText().clear();
                    }
                    hideKeyboardAndDismiss();
                }
            }
        });
    }


    /**
     * 释放资源
     */
    public void release() {
        // Dismisses the inner window if it is showing, then drops it and the context.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindow != null) {
            popupWindow = null;
        }
        if (context != null) {
            context = null;
        }
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    private void hideKeyboardAndDismiss() {
        KeyboardUtil.hideSoftInput(input, context);
        popupWindow.dismiss();
    }

    /**
     * 显示弹出窗
     */
    public void showPopup() {
        // Shows the bar at the bottom of the anchor's window, then requests the keyboard for the
        // edit text.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        KeyboardUtil.showSoftInput(input, context);
    }

    public interface InputListener {
        void onInput(String data);
    }


}
