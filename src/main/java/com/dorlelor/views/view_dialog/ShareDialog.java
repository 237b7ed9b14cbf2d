/*
 * Shows a full-screen sheet with two share targets and passes the chosen one to an OnShareListener
 * as a string key. Sizes are read from ScreenUtils in the constructor, applied to the root in
 * onCreate and to the window after show, and refreshed by a layout listener when the screen size
 * changes. A background tap or the back key closes the sheet only while cancelable is true;
 * picking a target always closes it.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.dorlelor.util2.ScreenUtils;

public class ShareDialog extends Dialog implements View.OnClickListener
{
    private RelativeLayout rootLayout;
    private TextView infoView;
    private LinearLayout pengyouquanLayout,weixinLayout;
    /**
     * This starts true and is read by background taps and the back key.
     */
    boolean cancelable=true;
    private OnShareListener listener;
    private Context context;
    private int screenWidth,screenHeight,dialogWidth,dialogHeight;
    public ShareDialog(Context context)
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
        // This stretches the root to the stored screen size; it needs rootLayout from onCreate.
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
    //关闭对话框
    public void dismissDialog()
    {
        // This closes the sheet with no callback.
        this.dismiss();

    }
    
    
    public void setOnShareListener(ShareDialog.OnShareListener listener){
        this.listener=listener;
    }
    
    @Override
    public void onClick(View v)
    {
        int id=v.getId();
        // A tap that reaches the root closes the sheet only while cancelable.
        if(id==R.id.rl_share_root){
            //点击空白处，消失
            if(cancelable){
                dismissDialog();
            }
        }else if(id==R.id.ll_share_pengyouquan){
            //点击朋友圈按钮
            if(listener!=null){
                // The listener receives "share_pengyouquan", then the sheet closes whether or not
                // a listener is set.
                listener.onPlatformSelected("share_pengyouquan");
            }
            dismissDialog();
        }else if(id==R.id.ll_share_weixin){
            //点击微信按钮
            if(listener!=null){
                // The same order holds for "share_weixin": report it, then close.
                listener.onPlatformSelected("share_weixin");
            }
            dismissDialog();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setWindowFlags();
        setContentView(R.layout.dialog_common_share);
        rootLayout = (RelativeLayout)findViewById(R.id.rl_share_root);
        infoView= (TextView)findViewById(R.id.tv_share_info);
        pengyouquanLayout = (LinearLayout)findViewById(R.id.ll_share_pengyouquan);
        weixinLayout = (LinearLayout)findViewById(R.id.ll_share_weixin);
        // The root and both targets send their clicks to onClick.
        rootLayout.setOnClickListener(this);
        pengyouquanLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
    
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
                // For example, a stored 720×1280 that becomes 1280×720 updates all four sizes;
                // equal screen sizes skip the update.
                if (ShareDialog.this.screenWidth!=screenWidth||ShareDialog.this.screenHeight!=screenHeight){
                    ShareDialog.this.screenWidth=screenWidth;
                    ShareDialog.this.screenHeight=screenHeight;
                    ShareDialog.this.dialogWidth=dialogWidth;
                    ShareDialog.this.dialogHeight=dialogHeight;
                    // The resize is posted so it runs after the current layout callback returns.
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
                // Back closes the sheet only while cancelable; the method returns false and skips
                // super for this key.
                if(cancelable){
                    dismissDialog();
                }
                return false;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public interface OnShareListener{
        
        /**
         * This receives either "share_pengyouquan" or "share_weixin".
         */
        void onPlatformSelected(String curSelectStr);//选中的平台回调
    }
    //显示对话框
    public void showDialog(){
        try{
            // The first show runs onCreate, so resizeWindow then acts on the created window;
            // exceptions are printed, not thrown.
            this.show();
            //设置弹出框模式
            resizeWindow();
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    //设置可取消
    @Override
    public void setCancelable(boolean cancelable)
    {
        // Only the local flag changes, because super.setCancelable is not called.
        this.cancelable=cancelable;
    }
    
    public void setShareInfoVisible(boolean isVisible){
    }
}
