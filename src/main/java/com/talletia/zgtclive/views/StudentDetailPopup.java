/*
 * Full-screen popup that fetches one student's profile from the server and offers two actions on
 * that student. Construction only records a user id. showWithData shows the dialog, whose onCreate
 * inflates the views, then sizes the window and calls loadUserInfo. The response fills the profile
 * views in bindUserInfo, which caches assist, blackState and live-user values; refreshButtons
 * combines these with LiveRoomManager's liveState to set button labels and visibility. Tapping
 * either button dismisses the popup and dispatches event 4109 through EventDispatcher with the
 * button's text as the type, so the labels double as action keys.
 */
package com.talletia.zgtclive.views;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.data.EventDispatcher;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.JPLivePreUserModel;
import com.talletia.zgtclive.tracking.LiveApi;
import com.talletia.zgtclive.tracking.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class StudentDetailPopup extends Dialog implements View.OnClickListener {

    private Context context;

    private RelativeLayout rootLayout;

    private LinearLayout nameLayout;
    private TextView nameText;
    private ImageView genderIcon;

    private LinearLayout schoolIdLayout;
    private TextView schoolIdTag;
    private TextView schoolIdText;

    private LinearLayout schoolNameLayout;
    private TextView schoolNameTag;
    private TextView schoolNameText;

    private LinearLayout giftNumLayout;
    private TextView giftNumTag;
    private TextView giftNumText;
    private ImageView giftNumIcon;

    private LinearLayout bottomBtnLayout;
    private View bottomDivider;
    private TextView leftButton;
    private TextView rightButton;

    private ImageView headImage;

    private LinearLayout loadingLayout;

    /**
     * Last profile bound from the server; onClick reads its user id, and it stays null until a
     * load succeeds.
     */
    private JPLivePreUserModel.DataBean dataBean;

    /**
     * Starts false and is read only by onKeyDown; background taps dismiss regardless of it.
     */
    private boolean cancelable = false;

    /**
     * contentWidth/Height hold the screen size used for the root layout, windowWidth/Height the
     * display size used for the window; the layout listener compares only the content pair.
     */
    private int contentWidth;
    private int contentHeight;
    private int windowWidth;
    private int windowHeight;

    /**
     * userId names the student shown, and bindUserInfo replaces it with the server's value;
     * liveUserId and the three ints are set only by bindUserInfo and read by refreshButtons.
     */
    private String userId;
    private String liveUserId;
    private int blackState;
    private int assistState;
    private int assistCount;

    public StudentDetailPopup(Context context, String userId) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        this.userId = userId;
    }

    /**
     * Only the user id is taken from this bean; a null bean leaves userId null.
     */
    public StudentDetailPopup(Context context, JPLivePraStuModel.DataBean dataBean) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        if (dataBean != null) {
            this.userId = dataBean.getUser_id();
        }
    }

    /**
     * Forces the root layout to the cached screen size; it needs onCreate to have found
     * rootLayout.
     */
    private void applyContentSize() {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = contentWidth;
        layoutParams.height = contentHeight;
        rootLayout.setLayoutParams(layoutParams);
    }

    private void setupWindow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.dialog_live_add_tutor);

        // Sizes are read once here; the layout listener below refreshes them later.
        contentWidth = ScreenUtils.getScreenWidth(context);
        contentHeight = ScreenUtils.getScreenHeight(context);
        windowWidth = ScreenUtils.getDisplayWidth(context);
        windowHeight = ScreenUtils.getDisplayHeight(context);
        ScreenUtils.getStatusBarHeight(context);

        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);

        nameLayout = (LinearLayout) findViewById(R.id.ll_user_name);
        nameText = (TextView) findViewById(R.id.tv_user_name);

        genderIcon = (ImageView) findViewById(R.id.iv_user_g);

        schoolIdLayout = (LinearLayout) findViewById(R.id.ll_school_id);
        schoolIdTag = (TextView) findViewById(R.id.tv_school_id_tag);
        schoolIdText = (TextView) findViewById(R.id.tv_school_id);

        schoolNameLayout = (LinearLayout) findViewById(R.id.ll_school_name);
        schoolNameTag = (TextView) findViewById(R.id.tv_school_name_tag);
        schoolNameText = (TextView) findViewById(R.id.tv_school_name);

        giftNumLayout = (LinearLayout) findViewById(R.id.ll_gift_num);
        giftNumTag = (TextView) findViewById(R.id.tv_ll_gift_num_tag);
        giftNumText = (TextView) findViewById(R.id.tv_gift_num);
        giftNumIcon = (ImageView) findViewById(R.id.iv_gift_num);

        bottomBtnLayout = (LinearLayout) findViewById(R.id.ll_btm_btn);
        leftButton = (TextView) findViewById(R.id.tv_btm_left);
        rightButton = (TextView) findViewById(R.id.tv_btm_right);

        headImage = (ImageView) findViewById(R.id.iv_head);

        bottomDivider = findViewById(R.id.v_btm_btn);
        loadingLayout = (LinearLayout) findViewById(R.id.rl_loading);
        // The loading overlay stays hidden until loadUserInfo starts a request.
        loadingLayout.setVisibility(View.GONE);

        // Initial bar from liveState: 1 shows both buttons, 2 only the right one, and any other
        // value hides the bar; refreshButtons refines this once data arrives.
        if(LiveRoomManager.getInstance().liveState==1){
            bottomBtnLayout.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.INVISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        }else if(LiveRoomManager.getInstance().liveState==2){
            bottomBtnLayout.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.INVISIBLE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
        }else{
            bottomBtnLayout.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.INVISIBLE);
        }

        rootLayout.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Re-apply the sizes when the screen dimensions change, e.g. on rotation
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int newContentWidth = ScreenUtils.getScreenWidth(context);
                int newContentHeight = ScreenUtils.getScreenHeight(context);
                int newWindowWidth = ScreenUtils.getDisplayWidth(context);
                int newWindowHeight = ScreenUtils.getDisplayHeight(context);
                // Only a change in screen size triggers an update; the display pair is refreshed
                // alongside but not compared, so a display-only change is ignored.
                if (contentWidth != newContentWidth || contentHeight != newContentHeight) {
                    contentWidth = newContentWidth;
                    contentHeight = newContentHeight;
                    windowWidth = newWindowWidth;
                    windowHeight = newWindowHeight;
                    // The resize is posted rather than done inside the layout callback, so the new
                    // parameters are set after the current layout pass; new Handler() binds to
                    // this thread's looper.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            applyWindowSize();
                            applyContentSize();
                        }
                    });
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled without reaching the superclass and closes the popup only when
            // cancelable.
            if (cancelable) {
                dismissDialog();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
    }

    public void showWithData() {
        try {
            // show() runs onCreate, which creates the views and reads the sizes that
            // applyWindowSize and loadUserInfo use; exceptions from showing are printed and
            // swallowed.
            show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadUserInfo();
    }

    public void loadUserInfo() {
        // This touches views directly, so it must run after onCreate; the overlay stays up until
        // one of the two callbacks hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        // Request parameters: the saved token, the room's player id as live_user_id, the student's
        // userId, and the live id turned into a string.
        params.put("token", UserPrefs.getSpToken());
        params.put("live_user_id", LiveRoomManager.getInstance().getRoomData().getPlayer_id());
        params.put("user_id", userId);
        params.put("live_id", "" + LiveDataManager.getInstance().getLiveId());

        LiveApi.getUserInfo(params, new Response.Listener<JPLivePreUserModel>() {
            @Override
            public void onResponse(JPLivePreUserModel response) {
                loadingLayout.setVisibility(View.GONE);
                if (response != null) {
                    // Only code 0 binds data; other codes toast the server message, and a null
                    // response toasts a fixed failure text.
                    if (response.getCode() == 0) {
                        JPLivePreUserModel.DataBean dataBean = response.getData();
                        bindUserInfo(dataBean);
                    } else {
                        ToastUtils.showShortToastWithAppContext("" + response.getMessage());
                    }
                } else {
                    ToastUtils.showShortToastWithAppContext("获取信息失败 数据为空");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path also hides the overlay, so it never stays up after either
                // callback has run.
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showShortToastWithAppContext("获取信息失败");
            }
        });
    }

    public void bindUserInfo(JPLivePreUserModel.DataBean dataBean) {
        // A null bean changes nothing, leaving the labels set by the layout and onCreate.
        if (dataBean != null) {
            assistState = dataBean.getIs_assist();
            assistCount = dataBean.getAssistSum();
            // The server's user id replaces the one given at construction, and refreshButtons
            // compares this value.
            userId=dataBean.getUser_id();
            blackState=dataBean.getIs_black();
            liveUserId=dataBean.getLive_user_id();
            String gift = dataBean.getCount_price();
            giftNumText.setText(gift);
            nameText.setText(dataBean.getNick_name());
            String headImageUrl = dataBean.getHead_image();
            // The head image is rounded on all corners with a radius from dimen_55dp, with
            // dialog_add_tutor_tag as the placeholder.
            int radius = (int) context.getResources().getDimension(R.dimen.dimen_55dp);
            ImageLoader2.loadUrlRounded(context, headImage, headImageUrl, radius, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL, headImage.getWidth(), R.drawable.dialog_add_tutor_tag);
            // Gender 0 shows jplive_pra_nan; any other value shows jplive_pra_nv.
            if (dataBean.getGender() == 0) {
                genderIcon.setImageResource(R.drawable.jplive_pra_nan);
            } else {
                genderIcon.setImageResource(R.drawable.jplive_pra_nv);
            }
            String schoolName = dataBean.getSchool_name();
            schoolNameText.setText(schoolName);
            String userAccount = dataBean.getUser_account();
            schoolIdText.setText(userAccount);
            // Stored only after every view is filled, so onClick sees a bean whose data is on
            // screen.
            this.dataBean = dataBean;
            //判断禁言助教
            refreshButtons();
        }
    }

    public void refreshButtons(){
        // blackState 1 picks one right-button label and any other value the other; since onClick
        // dispatches this text, the label decides the action.
        if(blackState==1){
            rightButton.setText("移出黑名单");
        }else{
            rightButton.setText("移入黑名单");
        }
        // An assistCount of exactly 3 gives a fixed left label and shows the button in liveState 1
        // whatever assistState is; other counts choose the label by assistState.
        if(assistCount==3){
            if(LiveRoomManager.getInstance().liveState==1){
                leftButton.setVisibility(View.VISIBLE);
            }
            leftButton.setText("查看助教列表");
        }else{
            if(LiveRoomManager.getInstance().liveState==1){
                // In liveState 1 the left button hides when isEqualOrBothEmpty matches the mic
                // user id with this student's userId.
                String micUserId=LiveRoomManager.getInstance().getMicUserId();
                Logger.error("tag","micUserId:"+micUserId+"  userId:"+userId);
                if(CommonUtils.isEqualOrBothEmpty(micUserId,userId)){
                    leftButton.setVisibility(View.GONE);
                }else{
                    leftButton.setVisibility(View.VISIBLE);
                }
            }
            if(assistState==1){
                leftButton.setText("移除助教");
            }else{
                leftButton.setText("设为助教");
            }

        }
        // In liveState 2 the whole bar hides when assistState is 1 or the student is the live
        // user; for example, assistState 0 with differing ids shows it. In other states only the
        // divider changes, so a bar hidden in onCreate stays hidden.
        if(LiveRoomManager.getInstance().liveState==2){
            if(assistState==1||CommonUtils.isEqualOrBothEmpty(userId,liveUserId)){
                bottomBtnLayout.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
            }else{
                bottomBtnLayout.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
            }


        }else{
            bottomDivider.setVisibility(View.VISIBLE);
        }

    }

    public void dismissDialog() {
        dismiss();
    }

    private void applyWindowSize() {
        // Applies the cached display size to the window; called after show and from the posted
        // resize.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = windowWidth;
        lp.height = windowHeight;
        Window window = getWindow();
        if (window != null) {
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the last accepted one are dropped.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_btm_left) {
            // Dismiss comes before dispatch; the event carries the button's current text as the
            // type, with user_id in the bundle only when a profile has loaded, otherwise an empty
            // bundle.
            dismissDialog();
            String type = leftButton.getText().toString();
            Bundle bundle = new Bundle();
            if (dataBean != null) {
                bundle.putString("user_id", dataBean.getUser_id());
            }
            EventDispatcher.getInstance().dispatch(4109, type, bundle);
        } else if (id == R.id.tv_btm_right) {
            dismissDialog();
            String type = rightButton.getText().toString();
            Bundle bundle = new Bundle();
            if (dataBean != null) {
                bundle.putString("user_id", dataBean.getUser_id());
            }
            EventDispatcher.getInstance().dispatch(4109, type, bundle);
        } else if (id == R.id.ll_root) {
            // Any tap on the root background closes the popup, whatever the cancelable flag.
            dismissDialog();
        }
    }
}
