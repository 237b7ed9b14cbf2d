/*
 * Shows a full-screen wheel picker for a date and/or time, built from the Type given to the
 * constructor. onCreate creates the TimeWheelPicker inside the content layout and starts it at the
 * current time; setDate can then move it. A tap on the root layout and the back key both go
 * through confirm. confirm passes the picked values to whichever listeners are set and then closes
 * the dialog.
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
import com.dorlelor.views.view_common.wheelviews.TimeWheelPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择时间的弹出框
 */
public class SelectTime3DDialog extends Dialog implements View.OnClickListener
{
    
    /**
     * The type is kept from construction because the picker is built only in onCreate, where it is
     * passed on unchanged.
     */
    private Type type;
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    TimeWheelPicker wheelPicker;
    private OnDateSelectListener dateListener;
    private OnHoursMinsSelectListener hoursMinsListener;
    
    public SelectTime3DDialog(Context context, Type type)
    {
        super(context, R.style.MyDialogbg);
        this.type=type;
        init();
    }
    
    /**
     * This class does not branch on these values; it only hands them to TimeWheelPicker.
     */
    public enum Type{ALL,YEAR_MONTH_DAY,HOURS_MINS,MONTH_DAY_HOUR_MIN,YEAR_MONTH}//All 代表全部

    
    
    //窗体处理
    private void setWindowFlags()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return;
        Window window = this.getWindow();
        if (window == null)
            return;
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);//应用面板窗口类型
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    private void init()
    {
    }
    
    //点击确定回调数据
    public void confirm()
    {
        // Both listeners may fire on one confirm. Each also needs the picker, so before onCreate
        // nothing is reported, yet the dialog is still dismissed.
        if (dateListener!=null&&wheelPicker!=null){
            dateListener.onDateSelected(wheelPicker.getYear(),wheelPicker.getMonth(),wheelPicker.getDay());
        }
        if (hoursMinsListener!=null&&wheelPicker!=null){
            hoursMinsListener.onHoursMinsSelected(wheelPicker.getHour(), wheelPicker.getMinute());
        }
        this.dismiss();
        
    }
    /** 年月日的回调 **/
    public interface OnDateSelectListener
    {
        void onDateSelected(int year,int month,int day);
    }
    /** 时分的回调 **/
    public interface OnHoursMinsSelectListener
    {
        void onHoursMinsSelected(int hour,int min);
    }
    //选择年月日的回调
    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener)
    {
        this.dateListener = onDateSelectListener;
    }
    //选择小时分钟的回调
    public void setOnHoursMinsSelectListener(OnHoursMinsSelectListener onHoursMinsSelectListener)
    {
        this.hoursMinsListener = onHoursMinsSelectListener;
    }
    //设置显示的时间
    public void setDate(Date date)
    {
        // This needs onCreate to have run, since wheelPicker is created there. A null date means
        // now. Calendar.MONTH is zero-based, so January reaches the picker as 0.
        Calendar calendar = Calendar.getInstance();
        if (date==null)
            calendar.setTimeInMillis(System.currentTimeMillis());
        else
        {
            calendar.setTime(date);
        }
        int selectYear = calendar.get(Calendar.YEAR);
        int selectMonth = calendar.get(Calendar.MONTH);
        int selectDay = calendar.get(Calendar.DAY_OF_MONTH);
        int hoursOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelPicker.setTime(selectYear,selectMonth,selectDay,hoursOfDay,minute );
    }
    //显示满屏
    public void showFullWidth()
    {
        // The size is set after show, so the attributes go to the window that show just displayed.
        this.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Below API 19 the height comes from heightBelowStatusBar, otherwise from the full screen height.
        // Width is the screen width in both cases.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            params.height = AppGlobals.heightBelowStatusBar;
        }else{
            params.height = AppGlobals.screenHeight;
        }
        params.width = AppGlobals.screenWidth;
        getWindow().setAttributes(params);
        
    }
    
    @Override
    public void onClick(View v)
    {
        int i = v.getId();
        // Any tap that reaches the root confirms the current selection.
        if (i==R.id.rl_root_das){
            confirm();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setWindowFlags();
        setContentView(R.layout.dlg_time_select_3d);
        
        rootLayout = (RelativeLayout)findViewById(R.id.rl_root_das);
        contentLayout=(LinearLayout)findViewById(R.id.ll_content_das);
        // The picker is created here, which is why setDate must wait for onCreate.
        wheelPicker = new TimeWheelPicker(contentLayout,type);
        //默认显示当前时间
        Calendar calendar=Calendar.getInstance();
        // These are the same fields setDate reads, taken from the current time so the wheels open
        // on now.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int selectYear = calendar.get(Calendar.YEAR);
        int selectMonth =calendar.get(Calendar.MONTH);
        int selectDay = calendar.get(Calendar.DAY_OF_MONTH);
        int hoursOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelPicker.setTime(selectYear,selectMonth,selectDay,hoursOfDay,minute );
        //设置点击事件
        rootLayout.setOnClickListener(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:{
                // Back confirms as well, reporting the current selection; it returns false without
                // calling super for this key.
                confirm();
                return false;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
  
}
