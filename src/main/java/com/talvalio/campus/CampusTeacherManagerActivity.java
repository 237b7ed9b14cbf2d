/*
 * Shows one teacher's campus profile and lets the viewer remove that teacher from the school. The
 * teacher's user id and school id come from intent extras in initData. loadData asks UserManager
 * for the profile, and the login listener passes the result to fillUserInfo, which fills the text
 * and image views. Deletion also goes through UserManager: a tap sends a delete request with the
 * current actionType. The delete listener then either closes the page or, when the server replies
 * with status 1, shows a confirmation dialog whose confirm button resends the request with
 * actionType 1.
 */
package com.talvalio.campus;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.talvalio.manager_common.UserManager;
import com.melvolor.models.DeleteTeacherModel;
import com.melvolor.models.LibLoginModel;

import org.cocos2dx.lib.R;

public class CampusTeacherManagerActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleBar;
    ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    ImageView titleIcon;
    private ImageView avatarView;
    private TextView nameText;
    private TextView idText;
    private TextView phoneText;
    private TextView certNumberText;
    private ImageView certImage;
    private ImageView certBackImage;
    private ImageView holdCertImage;
    private TextView deleteText;

    Context context;

    /**
     * userId and schoolId identify the teacher and school in every request; both come from the
     * launching intent, and stay null and 0 when the extras are missing.
     */
    private String userId;
    private int schoolId;
    /**
     * Sent with every delete request; it starts at the int default 0 and becomes 1 only when the
     * confirmation dialog is accepted, after which later taps also send 1.
     */
    private int actionType;
    private UserManager presenter;
    /**
     * Kept as a field so that a second confirmation can dismiss the first before a new one
     * appears.
     */
    private CommonDialog2 dialog;

    private void finishPage() {
        finish();
    }

    /**
     * A null data object leaves the page unchanged; a null or empty name, phone or certificate
     * number is shown as empty text rather than "null".
     */
    private void fillUserInfo(LibLoginModel livData) {
        LibLoginModel.DataBean data = livData.getData();
        if (data != null) {
            String headImage = data.getHead_image();
            // The image view's current width is passed as the load size, with the round
            // placeholder for the circular avatar.
            ImageLoader2.loadUrlCircle(context, avatarView, headImage, avatarView.getWidth(), R.drawable.zhanwei_yuan);
            String name = data.getName();
            name = TextUtils.isEmpty(name) ? "" : name;
            nameText.setText(name);
            int id = data.getId();
            // This local shadows the userId field, so the id used for requests is not changed; for
            // id 42 the label reads "ID:42".
            String userId = "ID:" + id;
            idText.setText(userId);
            // the current user cannot remove themselves
            boolean bothEmpty = CommonUtils.isEqualOrBothEmpty(UserPrefs.getInstance().getUserId(), String.valueOf(id));
            // bothEmpty is true when the signed-in user's id equals this profile's id; INVISIBLE
            // hides the delete option but keeps its space in the layout.
            if (bothEmpty) {
                deleteText.setVisibility(View.INVISIBLE);
            } else {
                deleteText.setVisibility(View.VISIBLE);
            }
            String phone = data.getPhone();
            phone = TextUtils.isEmpty(phone) ? "" : phone;
            phoneText.setText(phone);
            String numberText = data.getCert_number();
            numberText = TextUtils.isEmpty(numberText) ? "" : numberText;
            certNumberText.setText(numberText);
            String certImageUrl = data.getCert_images();
            // The three certificate images are loaded with loadUrlNoCache and the square
            // placeholder, unlike the circular avatar load above.
            ImageLoader2.loadUrlNoCache(context, certImage, certImageUrl,
                    certImage.getWidth(), R.drawable.zhanwei_fang);
            String backImageUrl = data.getCert_image_back();
            ImageLoader2.loadUrlNoCache(context, certBackImage, backImageUrl,
                    certBackImage.getWidth(), R.drawable.zhanwei_fang);
            String holdImageUrl = data.getHold_cert_image();
            ImageLoader2.loadUrlNoCache(context, holdCertImage, holdImageUrl,
                    holdCertImage.getWidth(), R.drawable.zhanwei_fang);
        }

    }

    /**
     * Any open dialog is dismissed and dropped first, so at most one confirmation from this page
     * is on screen.
     */
    private void showDeleteDialog(String content) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new CommonDialog2(context, getString(R.string.basetxt_dtitle_tag1));
        dialog.setContentText(content);
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setSureText(getString(R.string.basetxt_sure_tag));
        dialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                // Confirming marks the request as confirmed and repeats it; the reply comes back
                // through the delete listener set in initListener.
                actionType = 1;
                presenter.setTeacherDeleted(userId, String.valueOf(schoolId), actionType);
            }

            @Override
            public void onCancel() {

            }

        });
        dialog.showWithSize();
    }

    @Override
    public void initData() {
        context = CampusTeacherManagerActivity.this;
        Intent intent = getIntent();
        if (intent != null) {
            // The launcher must use the keys "mUserid" and "schoolId"; schoolId falls back to 0.
            userId = intent.getStringExtra("mUserid");
            schoolId = intent.getIntExtra("schoolId", 0);
        }
    }

    @Override
    public void loadData() {
        // fetchUser reports through the login listener, which either fills the page or shows the
        // failure reason as a toast.
        presenter.fetchUser(userId);
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        presenter.setLoginListener(new UserManager.LoginListener() {
            @Override
            public void onFailure(String reason) {
                ToastUtils.showShortToastWithAppContext(reason);
            }

            @Override
            public void onSuccess(LibLoginModel llm) {
                fillUserInfo(llm);
            }

        });
        presenter.setDeleteListener(new UserManager.DeleteTeacherListener() {
            @Override
            public void onFailure(String failedMsg) {
                ToastUtils.showFailToast(failedMsg);
            }

            @Override
            public void onSuccess(DeleteTeacherModel.DataBean data) {
                // Status 1 means the server asks for confirmation, and its info text becomes the
                // dialog message; any other status closes the page; a null body shows the app's
                // default error toast.
                if (data != null) {
                    int actCode = data.getStatus();
                    String actMsg = data.getInfo();
                    if (actCode == 1) {
                        showDeleteDialog(actMsg);
                    } else {
                        finishPage();
                    }
                } else {
                    ToastUtils.showFailToast(AppContext.defaultErrorMessage);
                }
            }

        });
    }

    @Override
    public void initView() {
        presenter = new UserManager();

        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        avatarView = findViewById(R.id.iv_icon);
        nameText = findViewById(R.id.tv_name);
        idText = findViewById(R.id.tv_user_id);
        phoneText = findViewById(R.id.tv_phone);
        certNumberText = findViewById(R.id.tv_cert_number);
        certImage = findViewById(R.id.iv_cert_image);
        certBackImage = findViewById(R.id.iv_cert_image_back);
        holdCertImage = findViewById(R.id.iv_hold_cert_image);
        deleteText = findViewById(R.id.tv_delete);
        // Hidden until fillUserInfo finds out whose profile this is.
        deleteText.setVisibility(View.INVISIBLE);
        String title = getString(R.string.basetxt_teachegement1812);
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, title,
                rightText, null, rightIcon, 0, statusBar, AppGlobals.statusBarHeight);
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive while CommonUtils.isThrottledA(500) returns true are dropped, so rapid
        // taps cannot fire several delete requests.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }
        if (v == leftIcon) {
            finishPage();
        } else if (v == deleteText) {
            // On the first tap actionType is still 0; a reply with status 1 then opens the
            // confirmation dialog.
            presenter.setTeacherDeleted(userId, String.valueOf(schoolId), actionType);
        }
    }

    /*
     *  视图
     * */
    @Override
    public View getContentView() {
        // Returns null; the screen's layout comes from getLayoutId instead.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_campus_teacher_manager;
    }
}
