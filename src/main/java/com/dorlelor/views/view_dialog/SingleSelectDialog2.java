/*
 * Shows a fullscreen choice sheet: a white rounded panel holding an optional title and the top
 * choices sits above a second panel of bottom choices, and the content slides up from below when
 * created and back down when closing. The constructor works out every size once from the screen,
 * and the view factories and computeContentHeight use those sizes; that height is the distance
 * both slides travel. Tapping a choice passes its string to the listener and then slides out,
 * while a tap on the root or the back key slides out without a choice. The dialog is dismissed
 * only when the slide-out animation ends, and the animating flag blocks new slides and choice taps
 * while one runs.
 */
package com.dorlelor.views.view_dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;

/**
 * 纵向单选
 */
public class SingleSelectDialog2 extends Dialog {

    private String title;//标题
    private String[] topItems;//上部选项
    private String[] bottomItems;//下部选项

    private Context context;

    /**
     * screenWidth, screenHeight and barHeight are first read in initSizes, then compared and
     * overwritten by updateWindowLayout to detect a change.
     */
    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度
    private int barHeight;//导航条高度

    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;

    private int dialogWidth;//dialog宽度
    private int textSize;//文本文字大小
    private int padding;//间距
    private int itemHeight;//item高度
    private int itemWidth;//item宽度
    private float cornerRadius;//圆角半径

    /**
     * Set in each animator's start callback and cleared on end or cancel; slideIn, slideOut and
     * the choice taps all check it.
     */
    private boolean animating;//是否正在做动画

    private OnItemSelectedListener itemSelectedListener;//item点击监听器



    public SingleSelectDialog2(Context context, String title, String[] topItems, String[] bottomItems) {
        super(context, R.style.MyDialogbg);

        this.context = context;
        this.title = title;
        this.topItems = topItems;
        this.bottomItems = bottomItems;

        initSizes();
    }

    /**
     * Runs on every layout of the root and re-reads the screen size and bar height, but only
     * resizes the window when one of them differs from the stored value, so repeated layouts on an
     * unchanged screen do nothing. The item sizes from initSizes are not recomputed here.
     */
    private void updateWindowLayout(){
        int sch = ScreenUtils.getScreenHeight(context);
        int scw = ScreenUtils.getScreenWidth(context);
        int barh = ScreenUtils.getBarHeight(context);

        Logger.error("tag","onLayoutChange  scw:"+scw+"  sch:"+sch+"  barh:"+barh);

        if(screenHeight != sch || screenWidth != scw || barHeight != barh){
            screenHeight = sch;
            screenWidth = scw;
            barHeight = barh;
            try{
                Window window = getWindow();
                if(window != null){
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    // Below KITKAT setupWindow leaves the window non-fullscreen, so the bar height
                    // is taken off; for example 1920 minus a 48 bar gives 1872.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                        layoutParams.height = screenHeight - barHeight;
                    }else {
                        layoutParams.height = screenHeight;
                    }

                    layoutParams.width = screenWidth;
                    layoutParams.gravity = Gravity.TOP;

                    window.setAttributes(layoutParams);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * From KITKAT on, makes the window an application panel with the fullscreen flag; on older
     * versions it returns without touching the window.
     */
    private void setupWindow(){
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
     * Builds one choice row with centred blue text sized in pixels and a fixed box of itemWidth by
     * itemHeight; onCreate calls it once per top or bottom choice.
     */
    private TextView createItemView(){
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTag("click");
        textView.setTextColor(0xff4a90e2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        layoutParams.gravity = Gravity.CENTER;

        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Each call returns a new drawable, and onCreate calls it once for each panel.
     */
    private GradientDrawable createContainerBackground(){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(Color.WHITE);
        return drawable;
    }

    /**
     * Gray drawable with an intrinsic size of dialogWidth by 1 pixel, so any divider the panel
     * draws with it is one pixel thick.
     */
    private GradientDrawable createDividerDrawable(){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(0xffdfdada);
        drawable.setSize(dialogWidth,1);
        return drawable;
    }

    /**
     * Title row is 60% of a choice row in both text size and height; with itemHeight 134 and
     * textSize 67 it is 80 px tall with 40 px text.
     */
    private TextView createTitleView(){
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTag("title");
        textView.setTextColor(0xff666666);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (textSize * 0.6));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = itemWidth;
        layoutParams.height = (int) (itemHeight * 0.6);
        layoutParams.gravity = Gravity.CENTER;

        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * All sizes hang off the screen; for a 1080 by 1920 screen, dialogWidth is 972, itemWidth 874,
     * itemHeight 134, cornerRadius about 8.9, textSize 67 and padding 26.
     */
    private void initSizes(){
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.screenHeight = ScreenUtils.getScreenHeight(context);
        this.barHeight = ScreenUtils.getBarHeight(context);

        Logger.error("tag","singleSD  sw:"+screenWidth +"  sh:"+screenHeight+"  barH:"+barHeight);

        //dialog动态尺寸
        this.dialogWidth = (int) (screenWidth * 0.9);
        this.itemWidth = (int) (dialogWidth * 0.9);
        this.itemHeight = (int) (screenHeight * 0.07);

        this.cornerRadius = itemHeight / 15f;
        this.textSize = itemHeight / 2;
        this.padding = itemHeight / 5;//间距
    }

    public void dismissDialog(){
        dismiss();
    }

    /**
     * Moves the content from its resting place down by computeContentHeight over 300 ms. It is
     * skipped while a slide runs, so repeated taps or back presses do not stack animations once
     * the start callback has run.
     */
    public void slideOut(){
        if(!animating){
            int contentHeight = computeContentHeight();
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(contentLayout,"translationY",0,contentHeight);
            animatorY.setDuration(300);
            animatorY.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    // Dismissal happens only here, after the slide ends; a cancelled slide clears
                    // the flag but leaves the dialog showing.
                    dismissDialog();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorY.start();
        }
    }

    /**
     * Estimates the content height that both slides use as their distance: 0.8 of an item for a
     * title, one itemHeight per choice, a few pixels per row, and two paddings. With itemHeight
     * 134, padding 26, a title, three top choices and one bottom choice: 107 + 402 + 3 + 3 + 134 +
     * 0 + 52 = 701.
     */
    public int computeContentHeight(){
        int height = 0;
        if(!TextUtils.isEmpty(title)){
            // The compound assignment truncates to int, so 134 * 0.8 = 107.2 adds 107.
            height += itemHeight * 0.8;
        }
        if(topItems != null && topItems.length > 0){
            for(int i = 0;i < topItems.length;i ++){
                height += itemHeight;
            }
            // One pixel per top choice, then one more per choice with a title or one fewer
            // without; three choices add 6 with a title and 5 without.
            height += topItems.length;

            if(!TextUtils.isEmpty(title)){
                height += topItems.length;
            }else {
                height += topItems.length - 1;
            }
        }

        if(bottomItems != null && bottomItems.length > 0){
            for(int i = 0;i < bottomItems.length;i ++){
                height += itemHeight;
            }
            // Bottom choices add one pixel per gap between rows, n - 1.
            height += bottomItems.length - 1;
        }

        height += padding * 2;
        return height;
    }

    /**
     * Order matters: the window is set up and the layout inflated before the views are looked up,
     * the panels are styled, the title is added before the top choices so it sits above them, and
     * slideIn runs last, once every row exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();

        setContentView(R.layout.dlg_select_single);

        rootLayout = findViewById(R.id.rl_root_ssd);
        contentLayout = findViewById(R.id.ll_c_ssd);

        topLayout = findViewById(R.id.ll_c_top_ssd);
        bottomLayout = findViewById(R.id.ll_c_bottom_ssd);

        topLayout.setBackground(createContainerBackground());
        bottomLayout.setBackground(createContainerBackground());

        topLayout.setDividerDrawable(createDividerDrawable());
        bottomLayout.setDividerDrawable(createDividerDrawable());

        // Only the top panel is made slightly transparent; the bottom one stays opaque.
        topLayout.setAlpha(0.9f);

        // Content column is dialogWidth wide and fills the height; each panel then gets padding as
        // its bottom margin.
        CommonUtils.setRelativeSize(contentLayout,dialogWidth,ViewGroup.LayoutParams.MATCH_PARENT);

        CommonUtils.setLinearMargins(topLayout,0,0,0,padding);
        CommonUtils.setLinearMargins(bottomLayout,0,0,0,padding);

        if(!TextUtils.isEmpty(title)){
            TextView titleView  = createTitleView();
            titleView.setText(title);

            topLayout.addView(titleView);
        }

        if(topItems != null && topItems.length > 0){
            for(int i = 0;i < topItems.length;i ++){
                // Index copied into a final local so each listener reports its own row.
                final int position = i;
                TextView textView =createItemView();
                textView.setText(topItems[i]);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignored without a listener or during a slide; the listener is called
                        // before slideOut, so it runs while the dialog is still visible.
                        if(itemSelectedListener != null && !animating){
                            itemSelectedListener.onItemSelected(topItems[position]);
                            slideOut();
                        }
                    }
                });

                topLayout.addView(textView);
            }
        }

        if(bottomItems != null && bottomItems.length > 0){
            for(int i = 0;i < bottomItems.length;i ++){
                final int position = i;
                TextView textView = createItemView();
                textView.setText(bottomItems[i]);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemSelectedListener != null && !animating){
                            itemSelectedListener.onItemSelected(bottomItems[position]);
                            slideOut();
                        }
                    }
                });

                bottomLayout.addView(textView);
            }
        }

        // A tap that reaches the root closes the sheet without reporting a choice.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideOut();
            }
        });

        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                 updateWindowLayout();
            }
        });

        slideIn();
    }


    /**
     * Back starts slideOut and is not passed to the superclass, so the dialog closes through the
     * animation rather than the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            slideOut();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置OnItemSelectedListener 回调
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener){
        this.itemSelectedListener = listener;
    }

    /**
     * show() runs onCreate the first time, then the window is stretched to the screen width and
     * height from the top edge; any exception is printed, not thrown.
     */
    public void showDialog(){
        try{
            show();
            Window window = getWindow();
            if(window != null){
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                //兼容代码
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                    layoutParams.height = screenHeight - barHeight;
                }else {
                    layoutParams.height = screenHeight;
                }

                layoutParams.width = screenWidth;
                layoutParams.gravity = Gravity.TOP;

                window.setAttributes(layoutParams);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Mirror of slideOut: starts the content shifted down by computeContentHeight and brings it to
     * 0 over 300 ms, without dismissing at the end.
     */
    public void slideIn(){
        if(!animating){
            int contentHeight = computeContentHeight();
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(contentLayout,"translationY",contentHeight,0);
            animatorY.setDuration(300);
            animatorY.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorY.start();
        }
    }


    /**
     * The callback receives the tapped string itself, not its index, so two choices with the same
     * text cannot be told apart.
     */
    public interface OnItemSelectedListener{
        void onItemSelected(String item);
    }
}
