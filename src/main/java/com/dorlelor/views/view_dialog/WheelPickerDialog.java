/*
 * Full-screen dialog that hosts a WheelLayout and reports the first two selected wheel indexes to
 * a listener. The WheelLayout is created in onCreate, so the wheel setters work only after
 * showDialog has run; called earlier, they hit a null field. There is no confirm button: a tap on
 * the backdrop or the back key confirms the current selection and dismisses.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.R;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.views.view_common.wheelviews.WheelLayout;

import java.util.ArrayList;

/**
 * 公用选择对话框
 */

public class WheelPickerDialog<T> extends Dialog implements View.OnClickListener {
    /**
     * Null until onCreate runs.
     */
    WheelLayout<T> wheelLayout;
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    /**
     * Optional; without it the dialog still dismisses on confirm.
     */
    private OnWheelSelectedListener selectListener;

    public WheelPickerDialog(Context context) {
        super(context, R.style.MyDialogbg);
        initialize();
    }

    private void applyWindowFlags() {
        //低于4.4的都不保持这个特性
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        } else {
            Window window = getWindow();
            if (window != null) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Reads the indexes from the wheels and passes on the first two. With fewer than two, or no
     * wheel layout yet, nothing is reported, but the dialog is dismissed in every case.
     */
    public void confirmSelection() {

        if (wheelLayout != null) {
            final int[] indexs = wheelLayout.getSelectedIndexes();
            if (indexs != null && indexs.length > 1) {
                if (selectListener != null) {
                    selectListener.onSelected(indexs[0], indexs[1]);
                }
            }
        }
        dismiss();
    }

    public void setWheelVisibility(boolean isShowFirst, boolean isShowSecond, boolean isShowThird) {
        wheelLayout.setWheelVisibility(isShowFirst, isShowSecond, isShowThird);
    }

    /**
     * The third wheel always receives null data here.
     */
    public void setWheelData(ArrayList<T> firstData, ArrayList<ArrayList<T>> secondData, boolean isJoinEnd) {
        wheelLayout.setWheelData(firstData, secondData, null, isJoinEnd);
    }

    public void setSelectListener(OnWheelSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The third wheel's position is always set to 0.
     */
    public void setSelectedPosition(int left, int right) {
        wheelLayout.setSelectedPosition(left, right, 0);
    }

    /**
     * show() runs onCreate, which creates wheelLayout, so this must come before the wheel setters.
     * Before KitKat the height excludes the status bar, otherwise it is the full screen height.
     */
    public void showDialog() {
        show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            attributes.width = AppGlobals.screenWidth;
            attributes.height = AppGlobals.heightBelowStatusBar;
        } else {
            attributes.width = AppGlobals.screenWidth;
            attributes.height = AppGlobals.screenHeight;
        }
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_root_das) {
            confirmSelection();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowFlags();

        setContentView(R.layout.dlg_address_select_3d);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_das);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_das);
        wheelLayout = new WheelLayout<T>(contentLayout);

        rootLayout.setOnClickListener(this);

    }


    /**
     * Called from the constructor; its body is empty.
     */
    public void initialize() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back confirms instead of cancelling, so the listener receives the current selection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmSelection();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnWheelSelectedListener {
        void onSelected(int left, int right);
    }
}
