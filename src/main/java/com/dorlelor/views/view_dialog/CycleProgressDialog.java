/*
 * Shows a full-screen dialog holding a circular progress bar that onCreate styles white. It is
 * sized from ScreenUtils and resized by a layout listener when the screen size changes. Progress
 * comes in through setProgressData or setCurrentProgress, and both do nothing until onCreate has
 * found the bar. dismissDialog closes the dialog, resets the bar and then calls onDismissed. While
 * not cancelable, the back key calls onBackKey instead of closing.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.views.view_common.MyCycleProgressBar;

/**
 * 循环进度Dialog
 */
public class CycleProgressDialog extends Dialog
{
    private RelativeLayout rootLayout;
    private TextView infoView;
    private LinearLayout contentLayout;
    private MyCycleProgressBar progressBar;
    /**
     * This starts true and decides whether back closes the dialog or only reports onBackKey.
     */
    private boolean cancelable=true;
    private OnProgressDialogListener listener;
    
    private Context context;
    /**
     * These are the ScreenUtils sizes, kept so the layout listener can spot a screen size change.
     */
    private int screenWidth,screenHeight,dialogWidth,dialogHeight;
    public CycleProgressDialog(Context context)
    {
        super(context, R.style.MyDialogbg);
        this.context = context;
        //窗体处理
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        dialogWidth = ScreenUtils.getDialogWidth( context);
        dialogHeight = ScreenUtils.getDialogHeight(context);
        //状态栏高度
        ScreenUtils.getStatusBarHeight(context);
    }
    
    //设置整个根的布局大小
    private void resizeRoot()
    {
        // This matches the root layout to the stored screen size; it is only called after onCreate
        // has set rootLayout.
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width=screenWidth;
        params.height=screenHeight;
        rootLayout.setLayoutParams(params);
    }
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
    //设置弹框大小，
    private void resizeWindow()
    {
        //设置弹出框模式
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width=dialogWidth;
        lp.height=dialogHeight;
        Window window = this.getWindow();
        if (window == null)
            return;
        window.setAttributes(lp);
    }
    
    //关闭对话框并回调
    public void dismissDialog()
    {
        // The order is dismiss, then reset the progress value, then notify onDismissed.
        this.dismiss();
        setProgressData(0,false);
        if (listener!=null){
            listener.onDismissed();
        }
        
    }
    //显示进度
    public void setProgressData(long curData,boolean isAnimator){
        // Before onCreate the bar is null and the call is ignored. Values above zero pass through
        // as given; zero or negative values become 5000. For example, setProgressData(0, false)
        // sets 5000 without animation.
        if (progressBar!=null){
            if (curData>0){
                progressBar.setPercentData(curData,isAnimator);
            }else{
                progressBar.setPercentData(5000,isAnimator);
            }
        }
    }
    
    /**
     * onDismissed follows every dismissDialog call; onBackKey fires only for back presses while
     * not cancelable.
     */
    public interface OnProgressDialogListener{
        void onDismissed();
        void onBackKey();
    }
    
    public void setOnProgressDialogListener(OnProgressDialogListener listener){
        this.listener=listener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window settings come before setContentView installs the layout.
        setWindowFlags();
        setContentView(R.layout.dialog_common_post);
        rootLayout = (RelativeLayout)findViewById(R.id.ll_root);
        rootLayout = (RelativeLayout)findViewById(R.id.ll_root);
        contentLayout= (LinearLayout)findViewById(R.id.rl_dcp);
        progressBar = (MyCycleProgressBar)findViewById(R.id.mcpb);

        //设置画笔颜色
        progressBar.setCentTextPaintColor(Color.WHITE);
        // These paint calls need the bar found first, so they follow findViewById.
        progressBar.setArcCirclePaintColor(0x00ffffff);
        progressBar.setArcPaintColor(Color.WHITE,0,0,false);
        progressBar.setPaintWidth(DensityUtil.dp2px(context,4.0F));
        progressBar.setCenterTextSize(DensityUtil.dp2px(context,10.0F));
        
        infoView = (TextView)findViewById(R.id.tv_info);
        
        //屏幕尺寸变化时重新调整大小
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //屏幕宽度
                int screenWidth = ScreenUtils.getScreenWidth(context);
                //屏幕高度
                int screenHeight= ScreenUtils.getScreenHeight(context);
                //对话框宽度
                int dialogWidth = ScreenUtils.getDialogWidth( context);
                //对话框高度
                int dialogHeight = ScreenUtils.getDialogHeight(context);
                // A resize happens only when the screen width or height differs from the stored
                // pair; the new dialog size is copied along with it.
                if (CycleProgressDialog.this.screenWidth!=screenWidth||CycleProgressDialog.this.screenHeight!=screenHeight){
                    CycleProgressDialog.this.screenWidth=screenWidth;
                    CycleProgressDialog.this.screenHeight=screenHeight;
                    CycleProgressDialog.this.dialogWidth=dialogWidth;
                    CycleProgressDialog.this.dialogHeight=dialogHeight;
                    // The resize is posted so the window and root change after the current layout
                    // callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            resizeWindow();
                            resizeRoot();
                        }
                    });
                }
                
            }
        });
        resizeRoot();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:{
                // Back is always reported as handled (true). While cancelable it closes through
                // dismissDialog; otherwise this method only calls onBackKey.
                if (cancelable){
                    dismissDialog();
                }else{
                    if (listener!=null){
                        listener.onBackKey();
                    }
                }
                return true;
                
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    //显示对话框
    public void showDialog(){
        try{
            // The first show runs onCreate, so resizeWindow works on the created window.
            // Exceptions are printed and not rethrown.
            this.show();
            //设置弹出框模式
            resizeWindow();
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
    //设置进度条当前数值
    public void setCurrentProgress(float curNum){
        // This is ignored before onCreate; the float goes straight to the bar.
        if (progressBar!=null){
            progressBar.setmCurData(curNum);
        }
    }
    //设置可取消
    @Override
    public void setCancelable(boolean cancelable)
    {
        // Only the local flag changes, because super.setCancelable is not called.
        this.cancelable=cancelable;
    }
}
