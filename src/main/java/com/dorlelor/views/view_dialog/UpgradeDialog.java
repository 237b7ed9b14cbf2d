/*
 * Shows a centred upgrade prompt with a scrollable message, confirm and cancel buttons and a
 * progress bar that tracks progress broadcasts. Sizes come from AppGlobals in the constructor and
 * are applied to the inflated views in onCreate. Button taps, taps on the root and the back key
 * are passed to the listener as codes 1, 3 and 2; none of them closes the dialog, which is left to
 * whoever calls dismiss. The progress receiver is registered in onCreate, again in onStart when
 * missing, and unregistered in dismiss.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.views.view_common.HPBWithNumber;

/**
 * 升级
 */
public class UpgradeDialog extends Dialog implements View.OnClickListener {

    private String message;
    /**
     * Built on the thread that creates the dialog; progress updates are posted through it, so they
     * run on that thread's looper.
     */
    private Handler handler = new Handler();

    private Context context;

    private RelativeLayout rootLayout;
    private TextView titleText;
    private RelativeLayout textContainer;
    private TextView contentText;
    private TextView confirmButton;
    private TextView cancelButton;
    private HPBWithNumber progressBar;

    private int dialogWidth;
    private int dialogHeight;
    private int margin;
    private int screenWidth;
    private int screenHeight;

    private int padding;


    private OnUpgradeButtonListener upgradeListener;//监听回调

    /**
     * Null means no receiver is registered; onStart and dismiss both rely on this.
     */
    private ProgressReceiver progressReceiver;//进度接收器

    public UpgradeDialog(Context context,String message) {
        super(context, R.style.MyDialogbg);

        this.context = context;
        this.message = message;

        initDimensions();
    }


    /**
     * Applies the sizes to the views. With screenHeight 1800, margin 120 and screenWidth 1080:
     * padding 30, dialogHeight 90, root 810 by 690, text area 690 by 360, buttons 315 by 120 each,
     * progress bar 690 by 40. The root's layout params must be FrameLayout ones for the cast to
     * succeed.
     */
    private void layoutViews(){
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.height = screenHeight / 3 + dialogHeight;
        layoutParams.width = dialogWidth;
        layoutParams.gravity = Gravity.CENTER;

        rootLayout.setLayoutParams(layoutParams);

        CommonUtils.setRelativeSize(titleText,dialogWidth,margin);
        CommonUtils.setRelativeSize(textContainer,dialogWidth - padding * 4,screenHeight / 3 + dialogHeight - margin * 2 - padding * 3);
        CommonUtils.setRelativeMargins(textContainer,padding * 2,0,padding * 2,0);
        CommonUtils.setRelativeMargins(contentText,0,padding,0,padding);

        CommonUtils.setRelativeSize(cancelButton,dialogWidth / 2 - padding * 3,margin);
        CommonUtils.setRelativeMargins(cancelButton,padding * 2,padding * 2,padding,padding);

        CommonUtils.setRelativeSize(confirmButton,dialogWidth / 2 - padding * 3,margin);
        CommonUtils.setRelativeMargins(confirmButton,padding,padding * 2,padding * 2,padding);

        CommonUtils.setRelativeSize(progressBar,dialogWidth - padding * 4,margin / 3);
        CommonUtils.setRelativeMargins(progressBar,padding * 2,0,padding * 2,margin * 2 / 3 + padding * 3);

        // Message text is a third of margin and the title and buttons half, so 40 and 60 px for a
        // margin of 120.
        CommonUtils.setTextSizePx(contentText,margin / 3);
        CommonUtils.setTextSizePx(titleText,margin / 2);
        CommonUtils.setTextSizePx(confirmButton,margin / 2);
        CommonUtils.setTextSizePx(cancelButton,margin / 2);
    }

    /**
     * From KITKAT on, makes the window a fullscreen application panel; older versions keep the
     * style's window, which is why showDialog picks a smaller height there.
     */
    private void   setupWindow(){
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return;
        }
        Window window = getWindow();
        if(window != null){
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * screenHeight is read from AppGlobals.heightBelowStatusBar and margin from
     * AppGlobals.scaledMargin. Every size below derives from these two and screenWidth;
     * dialogHeight truncates, so a margin of 120 gives 90.
     */
    private void initDimensions(){
        this.screenWidth = AppGlobals.screenWidth;
        this.screenHeight = AppGlobals.heightBelowStatusBar;
        int ch = AppGlobals.screenHeight;

        this.margin = AppGlobals.scaledMargin;
        this.padding = margin/4;
        // Dialog is 75% of the screen width; 1080 gives 810.
        this.dialogWidth = (int) (screenWidth * 0.75);
        this.dialogHeight = (int) (margin/1.32);
    }

    /**
     * Outside touches do not cancel the dialog, and a tap on the root reports code 2 instead. The
     * scrolling movement method lets a long message scroll inside its text view.
     */
    private void findViews(){
        setCanceledOnTouchOutside(false);

        rootLayout = findViewById(R.id.rl_upgrade_dialog_id);
        titleText = findViewById(R.id.tv_title_center_upgrade_id);
        textContainer = findViewById(R.id.rl_text_upgrade_dialog_id);
        contentText = findViewById(R.id.tv_text_upgrade_dialog_id);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        confirmButton = findViewById(R.id.tv_upgrade_upgrade_dialog_id);
        cancelButton = findViewById(R.id.tv_cancle_upgrade_dialog_id);
        progressBar = findViewById(R.id.ugd_hpbwn);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
    }

    /**
     * Each call creates and registers a new receiver that filters on the configured progress
     * action, replacing whatever the field held.
     */
    private void registerProgressReceiver(){
        progressReceiver = new ProgressReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConfigHolder.getManager().getConfig().getProgressAction());

        context.registerReceiver(progressReceiver,filter);
    }

    /**
     * Reports code 2, the same code a tap on the root sends; the back key uses it.
     */
    public void notifyCancel(){
        if(upgradeListener != null){
            upgradeListener.onButtonClick(2);
        }
    }

    /**
     * Unregisters the progress receiver if it is currently registered.
     */
    @Override
    public void dismiss() {
        if(progressReceiver != null){
            context.unregisterReceiver(progressReceiver);
            // Clearing the field lets onStart register a fresh receiver if the dialog is shown
            // again.
            progressReceiver = null;
        }
        super.dismiss();
    }

    public  void setOnUpgradeListener(OnUpgradeButtonListener listener){
        this.upgradeListener = listener;
    }

    /**
     * Shows the dialog, then sets the window to the full screen width and to the height chosen
     * below; exceptions are printed, not thrown.
     */
    public void showDialog(){
        try{
            show();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

            // Below API 19 the window is not fullscreen because setupWindow returns early, so
            // heightBelowStatusBar is used as the height instead of screenHeight.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                layoutParams.height = AppGlobals.heightBelowStatusBar;
            }else {
                layoutParams.height = AppGlobals.screenHeight;
            }

            layoutParams.width = AppGlobals.screenWidth;

            Window window = getWindow();
            if(window != null){
                window.setAttributes(layoutParams);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps the clicked view's id to a listener code: 1 for the upgrade button, 3 for cancel, 2 for
     * the root.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tv_upgrade_upgrade_dialog_id){
            if(upgradeListener != null){
                upgradeListener.onButtonClick(1);
            }
        }else if(id == R.id.tv_cancle_upgrade_dialog_id){//取消
            if(upgradeListener != null){
                upgradeListener.onButtonClick(3);
            }
        }else if(id == R.id.rl_upgrade_dialog_id){
            if(upgradeListener != null){
                upgradeListener.onButtonClick(2);
            }
        }
    }

    /**
     * The receiver is registered before the views are looked up, and the message is set only after
     * layoutViews has sized the text view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.upgrade_dialog_layout);

        registerProgressReceiver();
        findViews();
        layoutViews();

        contentText.setText(message);
    }

    /**
     * On the first show onCreate has already registered, so this is skipped; after a dismiss the
     * field is null and a later show registers again without onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(progressReceiver == null){
            registerProgressReceiver();
        }
    }

    /**
     * Back only reports code 2 and is not passed to the superclass, so the dialog stays until it
     * is dismissed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            notifyCancel();
            return  false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks the action again, then shows the bar for progress 0 to 99. Any other value, 100
     * included, makes it invisible while keeping its space; a missing extra reads as 0 and shows
     * an empty bar. The update is posted to the handler, and errors are printed.
     */
    class  ProgressReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(final Context context, final Intent intent) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        if(intent != null){
                            String action = intent.getAction();
                            int progress = intent.getIntExtra("progress",0);

                            if(CommonUtils.isEqualOrBothEmpty(action, AppConfigHolder.getManager().getConfig().getProgressAction())){
                                if(progress >= 0 && progress < 100){
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setProgress(progress);
                                }else {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * which is 1 for the upgrade button, 3 for cancel, and 2 for a tap on the root or the back
     * key.
     */
    public interface OnUpgradeButtonListener {
        void onButtonClick(int which);
    }

}
