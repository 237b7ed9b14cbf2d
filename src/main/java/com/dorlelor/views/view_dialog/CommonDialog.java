/*
 * Shows a full-screen dialog with an optional title, icon, message and up to three buttons, and
 * reports taps to two kinds of listener. The text setters store their values in fields and also
 * update the views once they exist, so they may be called before or after show. onCreate reads the
 * stored fields to build the first view state. Window and root sizes come from ScreenUtils in the
 * constructor and are refreshed by a layout listener when the screen size changes. Each close
 * started inside this class goes through dismissDialog, which reports "dialogDismiss" to the
 * action listener.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * 通用对话框
 */
public class CommonDialog extends Dialog implements View.OnClickListener
{
    private RelativeLayout rootLayout;
    private LinearLayout contentContainer,topContainer;
    private ImageView iconView;
    private TextView titleView,contentView,cancelView,sureView,extraView;
    /**
     * Zero means no custom color: onCreate applies only a nonzero value, so a color whose int
     * value is 0 can never be chosen.
     */
    private int contentColor;
    /**
     * These are kept for onCreate; an empty or null value hides the matching view instead of
     * showing blank text.
     */
    private String title,content,sureText,extraText,cancelText;
    /**
     * showIcon is read only in onCreate. cancelable starts true and gates both taps on the root
     * and the back key.
     */
    private boolean showIcon,cancelable=true;
    /**
     * -1 means no icon resource; onCreate sets the image only for any other value.
     */
    private int iconResId=-1;
    private LinearLayout buttonLayout;
    private OnDialogActionListener actionListener;
    private OnButtonClickListener buttonListener;
    
    private Context context;
    /**
     * These are the sizes reported by ScreenUtils; the layout listener compares fresh screen sizes
     * with them to detect a change.
     */
    private int screenWidth,screenHeight,dialogWidth,dialogHeight;
    /**
     * The sizes are read here so resizeRoot and resizeWindow already have values before the first
     * layout pass.
     */
    public CommonDialog(Context context)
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
        // This stretches the root layout to the stored screen size. It needs rootLayout from
        // onCreate, which holds for both callers: the end of onCreate and the posted runnable.
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width=screenWidth;
        params.height=screenHeight;
        rootLayout.setLayoutParams(params);
    }
    //窗体处理
    private void setWindowFlags()
    {
        // Below KitKat (API 19), and when there is no window, the window keeps its default type
        // and flags.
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
        // This applies the stored dialog size to the window; it is called after show and again
        // after a screen size change.
        Window window = this.getWindow();
        if (window == null)
            return;
        //设置弹出框模式
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width=dialogWidth;
        lp.height=dialogHeight;
        window.setAttributes(lp);
    }
    
    //关闭对话框并回调
    public void dismissDialog()
    {
        // The dialog is dismissed before the action listener gets "dialogDismiss"; with no
        // listener set, it only dismisses.
        this.dismiss();
        if (actionListener!=null){
            actionListener.onAction("dialogDismiss");
        }
        
    }
    /**
     * 取消文字
     */
    public void setCancelText(String text){
        // The text is kept for onCreate, and the cancel view is updated at once if it exists:
        // empty or null hides it, anything else shows it with that text.
        this.cancelText=text;
        if(cancelView!=null){
            if(!TextUtils.isEmpty(text)){
                cancelView.setText(text);
                cancelView.setVisibility(View.VISIBLE);
            }else{
                cancelView.setVisibility(View.GONE);
            }
            
        }
    }
    /**
     * onClick calls these before it closes the dialog.
     */
    public interface OnButtonClickListener{
        //取消、确定点击的回调
        void onSureClick();
        void onCancelClick();
    }
    /**
     * This type is needed once an extra button text is set, because onClick casts the registered
     * button listener to it for extra-button taps.
     */
    public interface OnExtraButtonClickListener extends OnButtonClickListener{
        //附加按钮点击的回调
        void onExtraClick();
    }
    //对话框按钮点击的监听
    public void setOnButtonClickListener(OnButtonClickListener listener){
        this.buttonListener=listener;
    }
    
    @Override
    public void onClick(View v)
    {
        // Dispatch is by view id, and only the five views registered in onCreate send clicks here.
        int id = v.getId();
        // A tap that reaches the root closes the dialog only while cancelable; otherwise it is
        // ignored.
        if(id==R.id.ll_root){
            //点击空白处，可取消的话，消失
            if (cancelable){
                dismissDialog();
            }
            
        }else if(id==R.id.tv_c_one){
            //中间的点击事件
            if (actionListener!=null){
                // Tapping the message reports "one" and leaves the dialog open.
                actionListener.onAction("one");
            }
        }else if(id==R.id.tv_sure){
            //确定的点击事件
            if (buttonListener!=null){
                // The button callback runs first, then dismissDialog, so an action listener also
                // receives "dialogDismiss" after onSureClick.
                buttonListener.onSureClick();
            }
            dismissDialog();
        }else if(id==R.id.tv_cancel){
            //取消的点击事件
            if (buttonListener!=null){
                buttonListener.onCancelClick();
            }
            dismissDialog();
        }else if(id==R.id.tv_extra){
            //附加的点击事件
            if (buttonListener!=null){
                ((OnExtraButtonClickListener)buttonListener).onExtraClick();
            }
            // This is reached after the extra callback; the cast above requires the registered
            // listener to implement OnExtraButtonClickListener.
            dismissDialog();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window type and flags are set before setContentView installs the layout.
        setWindowFlags();
        setContentView(R.layout.dialog_common);
        rootLayout = (RelativeLayout)findViewById(R.id.ll_root);
        contentContainer = (LinearLayout)findViewById(R.id.ll_c);
        topContainer = (LinearLayout)findViewById(R.id.ll_top_c);
        
        iconView  = (ImageView)findViewById(R.id.iv_title_icon);
        iconView .setVisibility(View.GONE);
        titleView = (TextView)findViewById(R.id.tv_title);
        contentView = (TextView)findViewById(R.id.tv_c_one);
        buttonLayout = (LinearLayout)findViewById(R.id.ll_btn);
        cancelView = (TextView)findViewById(R.id.tv_cancel);
        sureView = (TextView)findViewById(R.id.tv_sure);
        extraView=(TextView)findViewById(R.id.tv_extra);
        
        //内容宽度为屏幕宽度的79%
        CommonUtils.setLayoutSize(contentContainer,(int)(AppGlobals.screenWidth*0.79),-1);
        
        // The content width set just above comes from AppGlobals.screenWidth, not the ScreenUtils
        // width. For example, 1080 × 0.79 = 853.2, which truncates to 853.
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }else{
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)){
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }else{
            contentView.setVisibility(View.GONE);
        }
        if(contentColor!=0){
            contentView.setTextColor(contentColor);
        }
        if (showIcon){
            iconView.setVisibility(View.VISIBLE);
        }else{
            iconView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelText)){
            cancelView.setText(cancelText);
            cancelView.setVisibility(View.VISIBLE);
        }else{
            cancelView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(sureText)){
            sureView.setVisibility(View.VISIBLE);
            sureView.setText(sureText);
        }else{
            sureView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(extraText)){
            extraView.setVisibility(View.VISIBLE);
            extraView.setText(extraText);
        }else{
            extraView.setVisibility(View.GONE);
        }
        if (iconResId!=-1){
            iconView.setImageResource(iconResId);
        }
        //添加点击事件
        rootLayout.setOnClickListener(this);
        // The message view is clickable too; see the "one" action in onClick.
        contentView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        extraView.setOnClickListener(this);
        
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
                // Only a change in screen width or height starts a resize. For example, a stored
                // 1080×1920 and a new 1920×1080 differ, so all four sizes are replaced. A change
                // in dialog size alone is not detected.
                if (CommonDialog.this.screenWidth!=screenWidth||CommonDialog.this.screenHeight!=screenHeight){
                    CommonDialog.this.screenWidth=screenWidth;
                    CommonDialog.this.screenHeight=screenHeight;
                    CommonDialog.this.dialogWidth=dialogWidth;
                    CommonDialog.this.dialogHeight=dialogHeight;
                    // The resize is posted to the current thread's looper instead of running
                    // inside the layout callback, so the new sizes are applied after this layout
                    // pass returns.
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
        // The root is sized once at creation; later changes come from the listener above.
        resizeRoot();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:{
                // Back closes the dialog only while cancelable. The method returns false without
                // calling super, so when the dialog is not cancelable this method does nothing for
                // the key.
                if (cancelable){
                    dismissDialog();
                }
                return false;
                
            }
            default:
                break;
        }
        // Other keys get the default Dialog handling.
        return super.onKeyDown(keyCode, event);
    }
    
    //弹出框回调数据
    public interface OnDialogActionListener{
        /**
         * This receives "dialogDismiss" on close and "one" when the message is tapped.
         */
        void onAction(String action);
    }
    //设置回调
    public void setOnActionListener(OnDialogActionListener onActionListener)
    {
        this.actionListener = onActionListener;
    }
    //设置中间文本
    public void setContentText(String contentText)
    {
        this.content = contentText;
        if (contentView!=null){
            if (!TextUtils.isEmpty(contentText)){
                contentView.setText(contentText);
                contentView.setVisibility(View.VISIBLE);
            }else{
                contentView.setVisibility(View.GONE);
            }
        }
    }
    //设置中间文本
    public void setContentTextWithColor(String contentText,int textColor)
    {
        // The color is stored for onCreate to apply; here the live view gets only the text and
        // visibility.
        this.content = contentText;
        this.contentColor=textColor;
        if (contentView!=null){
            if (!TextUtils.isEmpty(contentText)){
                contentView.setText(contentText);
                contentView.setVisibility(View.VISIBLE);
            }else{
                contentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 确定文字
     */
    public void setSureText(String text){
        this.sureText=text;
        if(sureView!=null){
            if(!TextUtils.isEmpty(text)){
                sureView.setVisibility(View.VISIBLE);
                sureView.setText(text);
            }else{
                sureView.setVisibility( View.GONE);
            }
        }
    }
    
    //设置可取消
    @Override
    public void setCancelable(boolean cancelable)
    {
        // This overrides Dialog.setCancelable without calling super, so only this class's flag
        // changes; the flag governs root taps and the back key.
        this.cancelable=cancelable;
    }
    //设置标题
    public void setTitleText(String title){
        this.title=title;
        if(titleView!=null){
            if(!TextUtils.isEmpty(title)){
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }else{
                titleView.setVisibility(View.GONE);
            }
        }
    }
    //显示对话框
    public void showDialog(){
        try{
            // The first show runs onCreate, so resizeWindow then finds the created window. Any
            // exception is printed, not thrown to the caller.
            this.show();
            //设置弹出框模式
            resizeWindow();
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
}
