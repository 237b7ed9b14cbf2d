/*
 * A dialog that shows either a two-option gender chooser or a year/month/day wheel picker,
 * switched by wheelMode, and reports the choice through OnPickedListener before dismissing itself.
 * The setters setBirthday, setGender and setWheelMode can run before or after onCreate: they
 * always store into fields that onCreate reads, and touch views only once those views exist. Three
 * text views mirror the wheels through DateWheelHelper's change listener. Window and root sizes
 * come from ScreenUtils, are applied after show() by showSafely, and are recomputed when a layout
 * pass reveals a new screen size.
 */
package com.talvalio.login;

import android.annotation.SuppressLint;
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

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.views.view_common.wheelviews.DateWheelHelper;
import com.dorlelor.views.view_common.wheelviews.WheelView;

import java.util.Locale;

import org.cocos2dx.lib.R;

public class BirthdayPickerDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout rootLayout;

    //普通对话框和滚轮选择器的布局，切换使用
    private RelativeLayout genderLayout;
    private RelativeLayout wheelLayout;

    //布局中的控件
    private LinearLayout femaleOption; //女性
    private LinearLayout maleOption;//男性
    private ImageView maleIcon;
    private ImageView femaleIcon;

    //滚轮选择器布局中的控件
    private LinearLayout wheelContainer;

    private DateWheelHelper wheelHelper;

    //显示所选日期
    private TextView yearText;
    private TextView monthText;
    private TextView dayText;

    //滚轮选择器布局中的控件
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private TextView confirmButton; //选择

    //屏幕及对话框尺寸
    private int screenWidth;
    private int screenHeight;
    private int dialogWidth;
    private int dialogHeight;

    //回调接口
    private OnPickedListener onPickedListener;

    //参数
    private Context context;
    /**
     * Defaults to false. Only the back key and clicks on key_custom read it, and both close the
     * dialog only when it is true.
     */
    private boolean cancelable = false;

    /**
     * 0 leaves both icons unselected; setGender stores 1 for the male resource string and 2 for
     * the female one.
     */
    private int gender;
    /**
     * These defaults reach the text views and wheels in onCreate when setBirthday was never
     * called.
     */
    private int year = 2000;
    private int month = 1;
    private int day = 1;
    private boolean wheelMode;

    /**
     * Sizes are read once here; the layout-change listener in onCreate refreshes them if the
     * screen size later differs.
     */
    public BirthdayPickerDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        wheelMode = false;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        dialogWidth = ScreenUtils.getDialogWidth(context);
        dialogHeight = ScreenUtils.getDialogHeight(context);
        ScreenUtils.initScreen(context);
    }

    //设置根布局大小
    private void applyRootSize() {
        // Stretches the root to the full screen size. rootLayout is null until onCreate, so this
        // must not run earlier.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        rootLayout.setLayoutParams(layoutParams);
    }

    private void setupWindow() {
        // Called from onCreate before setContentView, and only on KitKat or later, where the
        // window type is set to an application panel and the fullscreen flag is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (window != null) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    private void applyWindowSize() {
        // Applies dialogWidth and dialogHeight to the window. It is called after show() and after
        // a detected screen-size change, so the sizes set here replace whatever the theme and
        // layout gave the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = dialogWidth;
        lp.height = dialogHeight;
        Window window = getWindow();
        if (window != null) {
            window.setAttributes(lp);
        }
    }

    //关闭对话框
    public void closeDialog() {
        dismiss();
    }

    //点击事件监听
    @Override
    public void onClick(View v) {
        // Any click for which CommonUtils.isFastClick(500) returns true is dropped without
        // reaching the switch.
        if (!CommonUtils.isFastClick(500)) {
            switch (v.getId()) {
                // key_custom is the id of rootLayout; this case only closes the dialog, and only
                // when cancelable is true.
                case R.id.key_custom:
                    if (cancelable) {
                        closeDialog();
                    }

                    break;
                //性别设置
                case R.id.key_female:
                    if (!femaleOption.isSelected()) {
                        femaleOption.setSelected(true);
                    }
                    if (onPickedListener != null) {
                        onPickedListener.onGenderPicked(context.getString(R.string.basetxt_female63));
                    }
                    closeDialog();
                    break;
                case R.id.key_male:
                    if (!maleOption.isSelected()) {
                        maleOption.setSelected(true);
                    }
                    if (onPickedListener != null) {
                        onPickedListener.onGenderPicked(context.getString(R.string.basetxt_male43));
                    }
                    closeDialog();
                    break;
                case R.id.key_sure:
                    // Takes the date the wheels currently show, in whatever string format
                    // DateWheelHelper produces, so the year/month/day text views play no part in
                    // the result.
                    String birthday = wheelHelper.getDateString();
                    if (onPickedListener != null) {
                        onPickedListener.onBirthdayPicked(birthday);
                    }
                    closeDialog();
                    break;

                default:
                    break;
            }
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // The layout must be loaded before any findViewById call below, which would otherwise
        // return null.
        setContentView(R.layout.login_ui_dialog_wheel); //加载布局

        //初始化控件
        rootLayout = findViewById(R.id.key_custom); //对话框整体
        wheelLayout = findViewById(R.id.key_wheel); //滚轮布局
        femaleOption = findViewById(R.id.key_female); //女性
        femaleIcon = findViewById(R.id.key_female_icon);
        maleOption = findViewById(R.id.key_male);//男性
        maleIcon = findViewById(R.id.key_male_icon);
        genderLayout = findViewById(R.id.key_gender);


        yearText = findViewById(R.id.key_year);
        monthText = findViewById(R.id.key_month);
        dayText = findViewById(R.id.key_day);


        wheelContainer = findViewById(R.id.key_wheel_helper);
        yearWheel = findViewById(R.id.year);
        monthWheel = findViewById(R.id.month);
        dayWheel = findViewById(R.id.day);
        confirmButton = findViewById(R.id.key_sure);


        //设置滚轮选择器
        wheelHelper = new DateWheelHelper(wheelContainer);
        // Reapplies a wheelMode chosen before onCreate, because setWheelMode could not reach the
        // layouts at that time.
        if (wheelMode) {
            genderLayout.setVisibility(View.GONE);
            wheelLayout.setVisibility(View.VISIBLE);
        } else {
            genderLayout.setVisibility(View.VISIBLE);
            wheelLayout.setVisibility(View.GONE);
        }

        // With gender 0, both icons stay unselected.
        maleIcon.setSelected(gender == 1);
        femaleIcon.setSelected(gender == 2);

        //设置日期
        String yearStr = String.format(Locale.CHINA, "%04d", year);
        yearText.setText(yearStr);
        String monthStr = String.format(Locale.CHINA, "%02d", month);
        monthText.setText(monthStr);
        String dayStr = String.format(Locale.CHINA, "%02d", day);
        dayText.setText(dayStr);


        // Puts the wheels on the same date the text views show, whether that date came from the
        // defaults or from an earlier setBirthday.
        wheelHelper.setDate(year, month, day);

        // Only a change in screen width or height counts. When a rotation changes the width, for
        // example from 1080 to 1920, the dialog size is refreshed along with the screen size, and
        // the resize is posted so it runs after the current layout pass instead of inside it.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int tmpScreenWidth = ScreenUtils.getScreenWidth(context);
                int tmpScreenHeight = ScreenUtils.getScreenHeight(context);
                int tmpDialogWidth = ScreenUtils.getDialogWidth(context);
                int tmpDialogHeight = ScreenUtils.getDialogHeight(context);
                if (screenWidth != tmpScreenWidth || screenHeight != tmpScreenHeight) {
                    screenWidth = tmpScreenWidth;
                    screenHeight = tmpScreenHeight;
                    dialogWidth = tmpDialogWidth;
                    dialogHeight = tmpDialogHeight;
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            applyWindowSize(); //设置视图大小
                            applyRootSize();
                        }
                    });
                }
            }
        });

        // Each wheel change rewrites only its own text view, using the same padding as onCreate.
        wheelHelper.setOnDateChangedListener(new DateWheelHelper.OnDateChangedListener() {
            @Override
            public void onMonthChanged(int month) {
                String monthStr = String.format(Locale.CHINA, "%02d", month);
                monthText.setText(monthStr);
            }

            @Override
            public void onYearChanged(int year) {
                String yearStr = String.format(Locale.CHINA, "%04d", year);
                yearText.setText(yearStr);
            }

            @Override
            public void onDayChanged(int day) {
                String dayStr = String.format(Locale.CHINA, "%02d", day);
                dayText.setText(dayStr);
            }
        });


        femaleOption.setOnClickListener(this);
        maleOption.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Initial root sizing; later sizing happens only when the layout listener sees a new
        // screen size.
        applyRootSize();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns false without calling super, so the default back handling never
        // runs. The dialog closes only when cancelable is true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) { //如果可以撤销，就关闭对话框
                //如果点击外部可以关闭，点击返回按钮，就关闭对话框
                closeDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //对外接口
    public void setOnPickedListener(OnPickedListener onPickedListener) {
        this.onPickedListener = onPickedListener;
    }

    //格式：年-月-日
    public void setBirthday(String birthday) {
        // Expects year-month-day joined by "-". For example, "1995-7-3" gives 1995, 7 and 3, shown
        // as "1995", "07", "03". Empty input, or input that does not split into three parts, keeps
        // the previous values.
        if (!TextUtils.isEmpty(birthday)) { //不为空
            String[] splitSt = CommonUtils.splitThreeParts(birthday.toString(), "-");
            if (splitSt != null && splitSt.length == 3) {
                year = CommonUtils.parseIntegerSafe(splitSt[0]);
                month = CommonUtils.parseIntegerSafe(splitSt[1]);
                day = CommonUtils.parseIntegerSafe(splitSt[2]);
                // The views are null before onCreate. The parsed values are then kept only in the
                // fields, and onCreate applies them.
                if (yearText != null) {
                    String yearStr = String.format(Locale.CHINA, "%04d", year);
                    yearText.setText(yearStr);
                }
                if (monthText != null) {
                    String monthStr = String.format(Locale.CHINA, "%02d", month);
                    monthText.setText(monthStr);
                }
                if (dayText != null) {
                    String dayStr = String.format(Locale.CHINA, "%02d", day);
                    dayText.setText(dayStr);
                }
            }
        }
        // Runs even when the input was rejected, so after onCreate the wheels are reset to the
        // stored date.
        if (wheelHelper != null) {
            wheelHelper.setDate(year, month, day);
        }
    }

    public void setGender(String gender) {
        // Compares against the two localized resource strings. Empty or unmatched text leaves the
        // previous gender in place.
        if (!TextUtils.isEmpty(gender)) { //有效数据
            if (CommonUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_male43), gender)) {
                this.gender = 1;
            } else if (CommonUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_female63), gender)) {
                this.gender = 2;
            }
        }
        // Icons exist only after onCreate; before that, onCreate applies the stored gender.
        if (maleIcon != null && femaleIcon != null) {
            maleIcon.setSelected(this.gender == 1);
            femaleIcon.setSelected(this.gender == 2);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Does not call the superclass method. Only this class's back-key and key_custom handling
        // read the flag.
        this.cancelable = cancelable;
    }

    /**
     * The first show() runs onCreate, so sizing the window afterwards overrides the layout's own
     * size. Exceptions from either call are caught and printed, not rethrown.
     */
    public void showSafely() {
        try {
            show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWheelMode(boolean wheelMode) {
        // Stored first so onCreate can apply it if the layouts do not exist yet.
        this.wheelMode = wheelMode;
        if (wheelLayout != null && genderLayout != null) {
            if (wheelMode) {
                genderLayout.setVisibility(View.GONE);
                wheelLayout.setVisibility(View.VISIBLE);
            } else {
                genderLayout.setVisibility(View.VISIBLE);
                wheelLayout.setVisibility(View.GONE);
            }
        }
    }

    //抽象回调
    public interface OnPickedListener {
        void onBirthdayPicked(String birthday);

        void onGenderPicked(String gender);
    }

}
