/*
 * Builds a full-screen consent dialog for the terms of service and privacy policy out of plain
 * views and lays it over the activity's decor view, with no Dialog or separate window. Sizes come
 * from a 750 by 1334 design canvas scaled to the screen size read once at construction. show()
 * attaches the overlay, runs a scale-in animation and makes this object the window callback, so
 * key, touch and accessibility dispatch go through its overrides. dismiss() hands the callback
 * back to the activity and removes the overlay only after the scale-out animation ends. Agree and
 * Exit clicks are forwarded to an AgreementListener, and two clickable spans in the text open the
 * configured web pages.
 */
package com.talvalio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ScreenUtils;

import org.cocos2dx.lib.R;

/**
 * Implements Window.Callback so it can stand in for the activity's own callback while the overlay
 * is shown, and KeyEvent.Callback so unconsumed key events can be routed back into onKeyDown and
 * onKeyUp.
 */
public class UserAgreementDialog implements KeyEvent.Callback, Window.Callback {

    private Activity activity;
    private AgreementListener listener;
    private DismissListener dismissListener;

    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private AppCompatTextView agreementText;
    private AppCompatTextView exitButton;
    private AppCompatTextView agreeButton;

    private boolean cancelable = false;
    /**
     * Set by show() and cleared only once the removal posted after the exit animation has run;
     * isShowing() combines it with the attached state.
     */
    private boolean showing = false;
    /**
     * Stays true from dismiss() until the posted removal runs, so repeated dismiss calls during
     * the exit animation start no second animation.
     */
    private boolean dismissing = false;

    private Window window;
    private ViewGroup decorView;

    /**
     * Reference canvas the layout numbers are written against; each size is scaled by screen size
     * over these values.
     */
    private float designWidth = 750;
    private float designHeight = 1334;

    /**
     * Read once in initViews, so a later rotation or resize does not rescale the layout.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Builds the whole view tree right away, so the activity's window must already exist when this
     * runs.
     */
    public UserAgreementDialog(Activity activity) {
        this.activity = activity;
        initViews();
    }

    interface AgreementListener {
        void onAgree(UserAgreementDialog dialog);

        void onReject(UserAgreementDialog dialog);
    }

    interface DismissListener {
        void onDismiss();
    }

    /**
     * Creates the view tree in a fixed order (root, card, title, scrollable text, button row) and
     * then fills the text and wires clicks, which need agreementText and the buttons to exist.
     */
    private void initViews() {
        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);

        window = activity.getWindow();
        decorView = (ViewGroup) window.getDecorView();

        // 创建主容器
        rootLayout = new RelativeLayout(activity);
        FrameLayout.LayoutParams rootLayoutParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParam);
        rootLayout.setBackgroundColor(0xffebedf2);
        // A clickable root takes every touch that falls outside the card, so nothing reaches the
        // views underneath while the overlay is up.
        rootLayout.setClickable(true);
        rootLayout.setFocusable(true);
        
        // 创建内容容器
        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Being clickable, the card takes its own taps, so only taps outside it reach rootLayout's
        // listener.
        contentLayout.setClickable(true);
        contentLayout.setFocusable(true);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // With a 1080 by 1920 screen the card is 590 / 750 * 1080 = 849 px wide and 866 / 1334 *
        // 1920 = 1246 px tall, after truncation to int.
        contentParams.width = widthPx(590f);
        contentParams.height = heightPx(866f);
        contentLayout.setLayoutParams(contentParams);

        GradientDrawable back = new GradientDrawable();
        back.setCornerRadius(scaleHeight(12f));
        back.setColor(0xffffffff);
        contentLayout.setBackground(back);
        rootLayout.addView(contentLayout);

        // 创建标题
        AppCompatTextView title = new AppCompatTextView(activity);
        title.setTextColor(0xff505050);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(34f));
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = heightPx(56f);
        titleParams.leftMargin = widthPx(12f);
        titleParams.rightMargin = widthPx(12f);
        // Start and end margins are set in addition to left and right on API 17 and up, so the
        // spacing also holds in right-to-left layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            titleParams.setMarginStart(widthPx(12f));
            titleParams.setMarginEnd(widthPx(12f));
        }
        title.setLayoutParams(titleParams);
        title.setText("用户服务条款和隐私协议");
        contentLayout.addView(title);

        // 创建协议文本容器
        agreementText = new AppCompatTextView(activity);
        agreementText.setTextColor(0xff505050);
        agreementText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32f));
        LinearLayout.LayoutParams agreementParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fixed height means longer text does not grow the card; with LinkMovementMethod set
        // later the text scrolls inside this area.
        agreementParams.height = heightPx(550f);
        agreementParams.topMargin = heightPx(36f);
        agreementParams.leftMargin = widthPx(58f);
        agreementParams.rightMargin = widthPx(58f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            agreementParams.setMarginStart(widthPx(58f));
            agreementParams.setMarginEnd(widthPx(58f));
        }
        agreementText.setLayoutParams(agreementParams);
        agreementText.setVerticalScrollBarEnabled(true);
        agreementText.setVerticalFadingEdgeEnabled(true);
        contentLayout.addView(agreementText);

        // 创建按钮布局
        LinearLayout buttonLayout = new LinearLayout(activity);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLayoutParams.height = heightPx(68f);
        btnLayoutParams.topMargin = heightPx(60f);
        buttonLayout.setLayoutParams(btnLayoutParams);
        contentLayout.addView(buttonLayout);

        // 退出按钮
        exitButton = new AppCompatTextView(activity);
        exitButton.setTextColor(0xff868fbf);
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(34f));
        // This color state list replaces the plain color set just above.
        exitButton.setTextColor(createTextColor(0xff868fbf, 0xff868faa));
        exitButton.setBackground(
                createStrokedBackground(
                        0xffffffff,
                        0xfff1f1f1,
                        scaleWidth(8f),
                        widthPx(2f),
                        0xff868fbf,
                        0xff868faa));
        LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        exitParams.width = widthPx(180f);
        exitParams.height = heightPx(68f);
        exitButton.setLayoutParams(exitParams);
        exitButton.setText("退出");
        exitButton.setGravity(Gravity.CENTER);
        buttonLayout.addView(exitButton);

        // 同意按钮
        agreeButton = new AppCompatTextView(activity);
        agreeButton.setTextColor(0xff868fbf);
        agreeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(34f));
        agreeButton.setTextColor(createTextColor(0xffffffff, 0x99ffffff));
        agreeButton.setBackground(
                createButtonBackground(
                        0xff868fbf,
                        0xff868faa,
                        scaleWidth(8f)));
        LinearLayout.LayoutParams agreeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        agreeParams.width = widthPx(180f);
        agreeParams.height = heightPx(68f);
        agreeParams.leftMargin = widthPx(40f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            agreeParams.setMarginStart(widthPx(40f));
        }
        agreeButton.setLayoutParams(agreeParams);
        agreeButton.setText("同意");
        agreeButton.setGravity(Gravity.CENTER);
        buttonLayout.addView(agreeButton);

        // 设置协议文本
        setupAgreementText();

        // 设置点击事件
        setClickListeners();
    }

    /**
     * ColorStateList uses the first spec that matches, so the pressed entry must come before the
     * empty spec, which matches every state.
     */
    private ColorStateList createTextColor(int normalColor, int pressColor) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{},
        };
        int[] colors = new int[]{pressColor, normalColor};
        return new ColorStateList(states, colors);
    }

    /**
     * Builds a solid rectangle for the normal state and one for pressed; a radius of zero or less
     * leaves the corners square.
     */
    private StateListDrawable createButtonBackground(int normalColor, int pressedColor, float cornerRadius) {
        StateListDrawable stateList = new StateListDrawable();

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(normalColor);
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        if (cornerRadius > 0) {
            normalDrawable.setCornerRadius(cornerRadius);
        }

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(pressedColor);
        pressedDrawable.setShape(GradientDrawable.RECTANGLE);
        if (cornerRadius > 0) {
            pressedDrawable.setCornerRadius(cornerRadius);
        }

        // Order matters: StateListDrawable picks the first matching state set, and the empty set
        // matches everything, so adding it first would hide the pressed drawable.
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateList.addState(new int[]{}, normalDrawable);

        return stateList;
    }

    /**
     * Same as createButtonBackground but with an outline; a stroke width of zero or less draws no
     * border, in either state.
     */
    private StateListDrawable createStrokedBackground(int normalColor, int pressedColor, float cornerRadius, int strokeWidth, int normalStrokeColor, int pressedStrokeColor) {
        StateListDrawable stateList = new StateListDrawable();

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(normalColor);
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        if (cornerRadius > 0) {
            normalDrawable.setCornerRadius(cornerRadius);
        }
        if (strokeWidth > 0) {
            normalDrawable.setStroke(strokeWidth, normalStrokeColor);
        }

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(pressedColor);
        pressedDrawable.setShape(GradientDrawable.RECTANGLE);
        if (cornerRadius > 0) {
            pressedDrawable.setCornerRadius(cornerRadius);
        }
        if (strokeWidth > 0) {
            pressedDrawable.setStroke(strokeWidth, pressedStrokeColor);
        }

        stateList.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateList.addState(new int[]{}, normalDrawable);

        return stateList;
    }

    /**
     * Only the root tap depends on cancelable; the two buttons just report to the listener and
     * leave closing to it.
     */
    private void setClickListeners() {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reject callback runs only when CommonUtils.isFastClick(500) returns false
                // and a listener is set.
                if (!CommonUtils.isFastClick(500)) {
                    if (listener != null) {
                        listener.onReject(UserAgreementDialog.this);
                    }
                }
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClick(500)) {
                    if (listener != null) {
                        listener.onAgree(UserAgreementDialog.this);
                    }
                }
            }
        });
    }

    /**
     * Scales a design-canvas width to pixels and truncates; with a 1080 px screen, widthPx(180f)
     * gives 180 / 750 * 1080 = 259.
     */
    private int widthPx(Float width) {
        return (int) (width / designWidth * screenWidth);
    }

    /**
     * Same scaling against designHeight and screenHeight: heightPx(68f) on a 1920 px screen gives
     * 68 / 1334 * 1920 = 97.
     */
    private int heightPx(Float width) {
        return (int) (width / designHeight * screenHeight);
    }

    /**
     * Float variants keep the fraction for corner radii and text sizes, which take floats.
     */
    private Float scaleWidth(Float width) {
        return width / designWidth * screenWidth;
    }

    private Float scaleHeight(Float height) {
        return height / designHeight * screenHeight;
    }

    /**
     * Still true during the exit animation, because the root keeps its parent until the posted
     * removal runs.
     */
    private boolean isShowing() {
        return rootLayout.getParent() != null || showing;
    }

    public UserAgreementDialog setAgreementListener(AgreementListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns early while showing or still fading out, so the root is never added twice.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        showing = true;
        decorView.addView(rootLayout);
        animateIn();
        // Focus on the root lets key events such as Back reach this dialog rather than views
        // below.
        rootLayout.requestFocus();
        // From here on the window sends its dispatch calls to this object instead of the activity.
        window.setCallback(this);
    }

    /**
     * The activity gets its window callback back at once, while the view stays attached until the
     * exit animation ends.
     */
    public void dismiss() {
        if (dismissing) {
            return;
        }
        animateOut();
        dismissing = true;
        window.setCallback(activity);
    }

    /**
     * Scales the card from 0 to 1 on both axes over 230 ms; the default pivot is the view centre,
     * so it grows from the middle.
     */
    private void animateIn() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleyAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleY",
                new float[]{0f, 1f});
        ObjectAnimator scalexAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleX",
                new float[]{0f, 1f});
        animatorSet.setDuration(230);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scalexAnimator).with(scaleyAnimator);
        animatorSet.start();
    }

    private void animateOut() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleyAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleY",
                new float[]{1f, 0f});
        ObjectAnimator scalexAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleX",
                new float[]{1f, 0f});
        animatorSet.setDuration(230);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scalexAnimator).with(scaleyAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Posting the removal runs it on a later pass of the main looper, outside the
                // animator's end callback; only then are both flags cleared, so show() may run
                // again.
                decorView.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                decorView.removeView(rootLayout);
                                showing = false;
                                dismissing = false;
                            }
                        });
            }
        });
        animatorSet.start();
    }

    /**
     * Back and Escape close the dialog only when cancelable is true; otherwise the key is consumed
     * and nothing happens.
     */
    private void handleBackPress() {
        if (cancelable) {
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    /**
     * Closes regardless of cancelable and reports the touch as handled.
     */
    private boolean dismissOnTouch() {
        dismiss();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (window.superDispatchKeyEvent(event)) {
            return true;
        }
        return event.dispatch(this, decorView.getKeyDispatcherState(), this);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true;
        }
        return this.handleKeyShortcut();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (window.superDispatchTouchEvent(event)) {
            return true;
        }
        return dismissOnTouch();
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        if (window.superDispatchTrackballEvent(event)) {
            return true;
        }
        return this.handleTrackball();
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (window.superDispatchGenericMotionEvent(event)) {
            return true;
        }
        return this.handleGenericMotion();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        event.setClassName(activity.getClass().getName());
        event.setPackageName(activity.getPackageName());
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        boolean isFullScreen =
                layoutParams.width == WindowManager.LayoutParams.MATCH_PARENT
                        && layoutParams.height == WindowManager.LayoutParams.MATCH_PARENT;
        event.setFullScreen(isFullScreen);
        return false;
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return false;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Override
    public ActionMode onWindowStartingActionMode(
            ActionMode.Callback callback, int type) {
        return null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
    }

    /**
     * The agreement string and the service string have their XXX placeholder replaced by the app
     * name before searching, so the service substring is matched in its final form.
     */
    private void setupAgreementText() {
        String agreeStr = activity.getString(R.string.app_use_agree);
        String appName = activity.getString(com.umeng.umzid.R.string.app_name);
        agreeStr = agreeStr.replace("XXX", appName);

        String serStr = activity.getString(R.string.app_use_ser).replace("XXX", appName);
        // Span bounds come from where each substring sits: if the text were "Read Terms and
        // Privacy" and serStr "Terms", the span would cover 5 to 10. If a substring is not found,
        // indexOf gives -1 and setSpan throws IndexOutOfBoundsException.
        int serStartIndex = agreeStr.indexOf(serStr);
        int serEndIndex = serStartIndex + serStr.length();

        String priStr = activity.getString(R.string.app_use_pri);
        int priStartIndex = agreeStr.indexOf(priStr);
        int priEndIndex = priStartIndex + priStr.length();

        SpannableString spannableString = new SpannableString(agreeStr);

        ClickableSpan serSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The URL is read at click time, so a config loaded after the dialog was built is
                // still used; a null or empty URL makes the tap do nothing.
                String url = AppConfigHolder.getInstance().getAppConfig().getServiceTermsUrl();
                if (!CommonUtils.isFastClick(500) && !TextUtils.isEmpty(url)) {
                    ActivityLauncher.startWebPage(
                            activity,
                            "FirstOpen",
                            0,
                            "应用服务条款",
                            url);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // After the default link styling, the underline is removed and the link color set,
                // so the span shows only as colored text.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(0xff868fbf);
            }
        };
        spannableString.setSpan(serSpan, serStartIndex, serEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan priSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = AppConfigHolder.getInstance().getAppConfig().getPrivacyPolicyUrl();
                if (!CommonUtils.isFastClick(500) && !TextUtils.isEmpty(url)) {
                    ActivityLauncher.startWebPage(
                            activity,
                            "FirstOpen",
                            0,
                            "应用隐私协议",
                            url);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(0xff868fbf);
            }
        };
        spannableString.setSpan(priSpan, priStartIndex, priEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ClickableSpan taps only fire with LinkMovementMethod, which also lets the fixed-height
        // text scroll; a highlight color of 0 keeps tapped links from being shaded.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(0);
        agreementText.setText(spannableString);
    }

    private boolean handleKeyShortcut() {
        return false;
    }

    private boolean handleTrackball() {
        return false;
    }

    private boolean handleGenericMotion() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
                && event.isTracking()
                && !event.isCanceled()) {
            handleBackPress();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }
}
