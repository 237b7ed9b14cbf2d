/*
 * Shows one player's profile in a dialog: name, grade badge, avatar, fan count, description and a
 * follow button. onCreate finds the views, wires the click listeners and sets the follow button
 * from LiveRoomManager's stored follow state. It then starts one LiveApi request, and a successful
 * reply is bound into the views and replaces that follow state with the server's follow flag. The
 * follow and homepage clicks do not act directly but send events through EventDispatcher carrying
 * the player id. The followed flag is shared by updateFollowButton and the follow click, and
 * setFollowState lets other code push a new state in.
 */
package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.EventDispatcher;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.tracking.LiveApi;
import com.talletia.zgtclive.tracking.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class UserInfoDialog extends Dialog {

    private Context context;
    private String playerId;
    /**
     * Set while a user-info request is in flight so requestUserInfo does not start a second one;
     * both the success and the error callback clear it.
     */
    private boolean requesting;
    /**
     * Mirrors the label shown on focusButton; only updateFollowButton writes it, and the follow
     * click reads it to decide whether to send anything.
     */
    private boolean followed;

    private RelativeLayout infoRoot;
    private RelativeLayout infoContent;
    private ImageView closeButton;
    private LinearLayout infoLayout;
    private RelativeLayout levelLayout;
    private ImageView userIcon;
    private TextView nameText;
    private TextView levelText;
    private TextView descText;
    private TextView liveNumText;
    private TextView fansNumText;
    private TextView homepageButton;
    private TextView focusButton;

    public UserInfoDialog(Context context, String playerId) {
        super(context, R.style.ZgTcDialogbg);
        this.context = context;
        this.playerId = playerId;
        ScreenUtils.getScreenHeight(context);
        ScreenUtils.getScreenWidth(context);
        boolean isPortraitScreen = LevelStyle.isPortrait;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zgtc_user_info_dialog);

        // Views must be found before setListeners and updateFollowButton, which dereference
        // closeButton and focusButton.
        initViews();
        setListeners();
        // Shows the cached follow state at once, so the button is right before the network reply
        // arrives; bindUserInfo may overwrite it later.
        updateFollowButton(LiveRoomManager.getInstance().isFollowed());
        requestUserInfo();
    }

    private void initViews() {
        infoRoot = findViewById(R.id.zgtc_info_root);
        infoContent = findViewById(R.id.zgtc_info_content);

        closeButton = findViewById(R.id.zgtc_iv_close);
        infoLayout = findViewById(R.id.zgtc_ll_info);
        nameText = findViewById(R.id.zgtc_info_name);
        levelText = findViewById(R.id.zgtc_user_lv);
        descText = findViewById(R.id.zgtc_info_desc);
        liveNumText = findViewById(R.id.zgtc_live_num);
        fansNumText = findViewById(R.id.zgtc_fans_num);
        homepageButton = findViewById(R.id.zgtc_info_homepage);
        focusButton = findViewById(R.id.zgtc_info_focus);
        userIcon = findViewById(R.id.zgtc_user_icon);
        levelLayout = findViewById(R.id.zgtc_rl_lv);

    }

    private void setListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing while already followed does nothing. The button itself is not changed
                // here; it changes only when setFollowState or a later bindUserInfo reports the
                // new state.
                if (!followed) {
                    // follow request event
                    Bundle b=new Bundle();
                    b.putInt("followStyle", 302);
                    b.putString("followId",playerId);
                    EventDispatcher.getInstance().dispatch(3133,"",b);
                }
            }
        });

        homepageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open user homepage event
                Bundle b=new Bundle();
                b.putString("userId",playerId);
                EventDispatcher.getInstance().dispatch(3135,"",b);
            }
        });
    }

    private void bindUserInfo(WDMLiveUserInfoModel.DataBean data) {
        String userName = data.getUser_name();
        nameText.setText(userName);
        int gradeNum = data.getGrade();
        // The grade picks both the name color and the badge background, so a grade of 5 shows
        // LevelStyle's grade-5 color and icon with the text "Lv.5".
        int nameColor = LevelStyle.badgeColor(gradeNum);
        nameText.setTextColor(nameColor);
        int levelResId = LevelStyle.badgeIcon(gradeNum);
        Drawable bd = context.getResources().getDrawable(levelResId);
        levelLayout.setBackgroundDrawable(bd);
        String gradeResult = "Lv." +  gradeNum;
        levelText.setText(gradeResult);
        String headImg = data.getHead_image();
        // The avatar is loaded as a circle, with zhanwei_yuan as the placeholder, and the icon's
        // current width is passed as the size.
        ImageLoader2.loadUrlCircle(context, userIcon, headImg, userIcon.getWidth(), R.drawable.zhanwei_yuan);
        int fansNum = data.getFans_num();
        String fansNumStr = fansNum + "";
        fansNumText.setText(fansNumStr);
        int liveNum = 0;
        String liveNumStr = liveNum + "";
        String descStr = data.getDescription();
        if (TextUtils.isEmpty(descStr)) descStr = "";
        descText.setText(descStr);
        liveNumText.setText(liveNumStr);
        int followTag = data.getFollow();
        // Only a follow value of exactly 1 counts as followed; 0 or any other value shows the
        // unfollowed button.
        if (followTag == 1) {
            updateFollowButton(true);
        } else {
            updateFollowButton(false);
        }

    }

    /**
     * Keeps the followed flag, the label and the background in step, so the click handler's check
     * always matches what the user sees.
     */
    private void updateFollowButton(boolean isFollowed) {
        if (isFollowed) {
            this.followed = true;
            focusButton.setText("已关注");
            focusButton.setBackgroundResource(R.drawable.zgtc_button_fill_grayc);
        } else {
            this.followed = false;
            focusButton.setText("关注");
            focusButton.setBackgroundResource(R.drawable.zgtc_nbutton_follow);
        }
    }

    private void requestUserInfo() {
        // With no player id there is nothing to look up, so no request is sent and the layout
        // defaults stay.
        if (TextUtils.isEmpty(playerId)) return;
        if (requesting) return;
        requesting = true;
        String myId = UserPrefs.getUserId();
        CommonUtils.isEqualOrBothEmpty(playerId, myId);

        final String api = "userinfodialog";
        Map<String, String> params = new HashMap<>();
        params.put("player_id", playerId);
        // The request carries the target player id and the current user's token from UserPrefs.
        params.put("token", UserPrefs.getSpToken());

        LiveApi.getLiveUserInfo(api, params, new Response.Listener<WDMLiveUserInfoModel>() {
            @Override
            public void onResponse(WDMLiveUserInfoModel response) {
                // Cleared before the result check, so a failed or empty reply still allows a later
                // request.
                requesting = false;
                // Only ret 0 with data binds it. Other answers leave the layout's defaults.
                if (response != null && response.getRet() == 0 && response.getData() != null) {
                    WDMLiveUserInfoModel.DataBean data = response.getData();
                    Logger.info("tag","data:"+data.toString());
                    bindUserInfo(data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error only clears the flag; the views keep whatever they showed before.
                requesting = false;
            }
        });
    }

    public void close() {
        dismiss();
    }

    /**
     * Public entry point for other code to set the follow button and the followed flag together.
     */
    public void setFollowState(boolean isFollowed) {
        updateFollowButton(isFollowed);
    }

    public void showDialog() {
        // show() can throw, for example when the owning window is already gone; the exception is
        // printed and the dialog stays hidden.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
