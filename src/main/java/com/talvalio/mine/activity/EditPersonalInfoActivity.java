/*
 * Lets the signed-in user edit their avatar, nickname, description and gender, and shows read-only
 * account and certificate details. initUserInfo fills the screen from UserPrefs on every onStart.
 * The editable values are copied from prefs only the first time, so edits survive trips to other
 * screens. A new avatar goes through ImagePicker (camera or album), a square crop and OssUploader,
 * and the uploaded path becomes headImageUrl. Save sends headImageUrl, nickname, description and
 * sex through UserManager.updateProfile. Only its success callback writes these back to UserPrefs
 * and closes the page.
 */
package com.talvalio.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigManager;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.KeyboardUtil;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_dialog.SingleSelectDialog2;
import com.talvalio.ActivityLauncher;
import com.talvalio.manager_common.ImagePicker;
import com.talvalio.manager_common.OssUploader;
import com.talvalio.manager_common.UserManager;
import com.library_picker_view.a.d.e_2;
import com.talletia.zgtclive.navigation.Navigator;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

/**
 * Activity to edit personal information including profile picture, nickname,
 * gender, description, and authentication info.
 */
public class EditPersonalInfoActivity extends BaseNActivity implements View.OnClickListener {
    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

    private ImageView headImage;
    private RelativeLayout headImageLayout;

    private EditText nicknameEdit;
    /**
     * Shows the registration label followed by the user's role name, built in initUserInfo.
     */
    private TextView registerTimeText;
    /**
     * Shows the user id from prefs.
     */
    private TextView locationText;
    private EditText signEdit;
    private LinearLayout sexLayout;
    private TextView sexText;
    /**
     * Shows the certificate number from prefs.
     */
    private TextView signText;
    private RelativeLayout authLayout;
    /**
     * Shows the join date with its label, and only for users who are not ordinary.
     */
    private TextView schoolText;
    private RelativeLayout certLayout;
    private LinearLayout bindLayout;
    private TextView certStatusText;
    private ImageView certArrow;
    private LinearLayout certImagesLayout;
    private ImageView certImageOne;
    private ImageView certImageTwo;
    private ImageView certImageThree;

    private Activity activity;
    /**
     * Pixel sizes converted in initVars from 83 dp for the avatar and 55 dp for each certificate
     * thumbnail.
     */
    private int avatarSize;
    private int certImageSize;

    private ImagePicker imagePicker;// Helper class for selecting/capturing images
    private OssUploader uploadHelper;// Uploads the picked image
    private UserManager profileEditor;// Updates user profile info
    private String headImageUrl;// Head image URL
    /**
     * sex also serves as the index into the gender picker's list, whose male entry comes first. On
     * save it is sent as the string "0" or "1".
     */
    private int sex;// Selected gender (0 = male, 1 = female)
    private LoadingDialog loadingDialog;//loading dialog
    private boolean userInfoLoaded;// Whether the editable fields were filled from prefs

    /**
     * Finishes the current activity.
     */
    private void exitPage() {
        finish();
    }

    /**
     * Initializes UI with current user profile info from preferences.
     */
    private void initUserInfo() {
        UserPrefs pref = UserPrefs.getInstance();
        // first is captured before the flag is set, so only the first call copies headImageUrl,
        // nickname, description and sex from prefs.
        boolean first = !userInfoLoaded;
        userInfoLoaded = true;
        if (first) headImageUrl = pref.getHeadImg();
        // This runs from onStart, so coming back from another screen re-reads the prefs. After the
        // first load, unsaved field edits and any uploaded but unsaved avatar URL are kept.
        ImageLoader2.loadUrlCircle(activity, headImage, headImageUrl, avatarSize, R.drawable.zhanwei_yuan);
        String nickname;
        // Ordinary users get an editable nickname from getNickName and no certificate block. Other
        // users see getName in the same box, plus the join date and certificate status.
        if (UserInfoUtils.isOrdinaryUser()) {
            nickname = pref.getNickName();
            nicknameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            authLayout.setVisibility(View.GONE);
            certLayout.setVisibility(View.GONE);
        } else {
            nickname = pref.getName();
            nicknameEdit.setInputType(InputType.TYPE_NULL);// Name is not editable for these users
            authLayout.setVisibility(View.GONE);
            certLayout.setVisibility(View.VISIBLE);
            // Display join date
            String joinDate = pref.getJoinDate();
            String join = "";
            // The label is appended only when a join date exists. Otherwise the text is set to an
            // empty string.
            if (!TextUtils.isEmpty(joinDate))
                join = joinDate + " " + activity.getString(R.string.basetxt_join46);
            schoolText.setText(join);
            // Display certification status and images
            String certImageOneStr = pref.getCertImages();
            String certImageBackStr = pref.getCertImageBack();
            String handImageStr = pref.getHoldCertImage();
            // All three stored certificate image URLs must be present to show the thumbnails and
            // the complete status. If any one is missing, the thumbnails are hidden and the
            // incomplete status is shown with its arrow.
            if (TextUtils.isEmpty(certImageOneStr) || TextUtils.isEmpty(certImageBackStr) || TextUtils.isEmpty(handImageStr)) {
                certImagesLayout.setVisibility(View.GONE);
                certStatusText.setText(getString(R.string.auth_corvidae));
                certStatusText.setTextColor(0xffe5675c);
                certArrow.setVisibility(View.VISIBLE);
            } else {
                certImagesLayout.setVisibility(View.VISIBLE);
                certStatusText.setText(getString(R.string.auth_complete));
                certStatusText.setTextColor(0xff8c8a99);
                certArrow.setVisibility(View.GONE);
                ImageLoader2.loadImage(activity, certImageOne, certImageOneStr, certImageSize, R.drawable.zhanwei_fang);
                ImageLoader2.loadImage(activity, certImageTwo, certImageBackStr, certImageSize, R.drawable.zhanwei_fang);
                ImageLoader2.loadImage(activity, certImageThree, handImageStr, certImageSize, R.drawable.zhanwei_fang);
            }
        }
        // The text is set only on the first call. The nickname is still looked up every time,
        // because the branch above must also set the input type and visibility on each call.
        if (first) nicknameEdit.setText(nickname);
        // Display user role name + register label
        String userRole = getString(R.string.basetxt_registentity1912) + "：" + UserInfoUtils.getUserRoleName(activity);
        registerTimeText.setText(userRole);

        // Display description
        String description = pref.getDescription();
        if (first) signEdit.setText(description);

        String userId = pref.getUserId();
        locationText.setText(userId);

        // Display gender text
        String genderStr = pref.getGender();
        // sex is read from prefs only on the first call, by comparing the stored gender with "1".
        // After that the picker's choice is kept.
        if (first) sex = CommonUtils.isEqualOrBothEmpty("1", genderStr) ? 1 : 0;
        // The label follows sex rather than prefs, so a picked but unsaved gender still shows
        // after returning to this screen.
        if (sex == 1) {
            sexText.setText(getString(R.string.basetxt_female63));
        } else {
            sexText.setText(getString(R.string.basetxt_male43));
        }
        // Display certificate number
        String idCard = pref.getCertNumber();
        signText.setText(idCard);
    }

    /**
     * Displays dialog to choose image from camera or album.
     */
    private void showPhotoDialog() {
        // Offers two choices, photograph and album, plus a cancel entry.
        SingleSelectDialog2 dialog = new SingleSelectDialog2(activity, getString(R.string.basetxt_please__upload4527), new String[]{getString(R.string.basetxt_photograph106), getString(R.string.basetxt_choose_l_album2321)}, new String[]{getString(R.string.cancel)});
        dialog.setOnItemSelectedListener(new SingleSelectDialog2.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String selectedItem) {
                // The selected item is matched by its label against the same string resources used
                // to build the dialog. Any other item does nothing.
                if (CommonUtils.isEqualOrBothEmpty(getString(R.string.basetxt_choose_l_album2321), selectedItem)) {
                    imagePicker.openAlbum();
                } else if (CommonUtils.isEqualOrBothEmpty(getString(R.string.basetxt_photograph106), selectedItem)) {
                    imagePicker.openCamera(activity);
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Opens gender selection dialog and updates display on selection.
     *
     * @param gender Current gender display text
     */
    public void showSexPicker(String gender) {
        final List<String> options = new ArrayList<String>();
        options.add(activity.getString(R.string.basetxt_male43));
        options.add(activity.getString(R.string.basetxt_female63));
        // The current label picks the starting row, with male at index 0 and female at 1; a label
        // not in the list gives -1. This order is why the chosen index can be stored straight into
        // sex.
        int option1 = options.indexOf(gender);
        com.library_picker_view.a.b.a pickerView = new com.library_picker_view.a.b.a(activity);
        pickerView.f(0xff000000);
        pickerView.i(0xff000000);
        pickerView.e(18);
        pickerView.c(true);
        pickerView.b(true);
        pickerView.f(0);
        pickerView.d(0xff666666);
        pickerView.h(0xffda6666);
        pickerView.g(new e_2() {
            @Override
            public void a(int options1, int options2, int options3, View v) {
                // The chosen row updates the label and sex at once. Nothing is sent to the server
                // until Save is tapped.
                String typeName = options.get(options1);
                sexText.setText(typeName);
                sex = options1;
            }
        });
        com.library_picker_view.a.f.b pvOptions = pickerView.a();
        pvOptions.z(options);
        pvOptions.B(option1);
        pvOptions.u();
    }

    /**
     * Initializes variables like context and avatar image size.
     */
    @Override
    public void initVars() {
        // activity must be set here before initViews passes it to the helpers it creates. The dp
        // sizes are converted to pixels for image loading.
        activity = this;
        avatarSize = DensityUtil.dp2px(this, 83.0F);
        certImageSize = DensityUtil.dp2px(activity, 55.0F);
    }

    /**
     * Sets click listeners on interactive views and image picker callbacks.
     */
    @Override
    public void bindListeners() {
        // This needs the views and helpers created in initViews. All of these views route their
        // clicks to onClick.
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        headImageLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        bindLayout.setOnClickListener(this);
        certImageOne.setOnClickListener(this);
        certImageTwo.setOnClickListener(this);
        certImageThree.setOnClickListener(this);

        // Camera and album results both open the crop screen with aspect ratio 1.0 and the same
        // request code. onActivityResult forwards every result to imagePicker.
        imagePicker.setCameraCallback(new ImagePicker.CameraCallback() {
            @Override
            public void onResult(String path) {
                Activity activity = EditPersonalInfoActivity.this.activity;
                //  Crop with a 1:1 aspect ratio, 依照宽高比来截图
                Navigator.openPicCrop(activity, 10112, path, 1.0f);
            }
        });

        imagePicker.setAlbumCallback(new ImagePicker.AlbumCallback() {
            @Override
            public void onResult(String path) {
                Activity activity = EditPersonalInfoActivity.this.activity;
                //  Crop with a 1:1 aspect ratio, 依照宽高比来截图
                Navigator.openPicCrop(activity, 10112, path, 1.0f);
            }
        });

        imagePicker.setUrlCallback(new ImagePicker.UrlCallback() {
            @Override
            public void onResult(String url) {
                // The loading message shows while the picker's file name, the reported value and
                // "hImg" are passed to uploadFile.
                loadingDialog.showMessage(activity.getString(R.string.basetxt_picture_upload1418));
                String dirStr = imagePicker.getFileName();
                uploadHelper.uploadFile(dirStr,url,"hImg");
            }
        });

        uploadHelper.setUploadCallback(new OssUploader.UploadCallback() {
            @Override
            public void onSuccess2(final String httpPath) {
                // Upload callbacks move to the UI thread before touching the dialog or views. The
                // inner runOnUiThread is already on that thread, so Activity runs its body
                // immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // The returned path is prefixed with the file base URL from the app
                        // config. The new URL lives only in memory until a save succeeds.
                        headImageUrl = AppConfigManager.getInstance().getConfig().getFileBaseUrl() + httpPath;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader2.loadUrlCircle(activity, headImage, headImageUrl, avatarSize, R.drawable.zhanwei_yuan);
                            }
                        });
                    }
                });
            }
            @Override
            public void onFailure2(String key, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On upload failure headImageUrl keeps its previous value, so the old
                        // avatar is still the one saved.
                        loadingDialog.dismiss();
                        ToastUtils.showFailToast(msg);
                    }
                });
            }
        });

        profileEditor.setProfileListener(new UserManager.ProfileListener() {
            @Override
            public void onSuccess() {
                // Prefs change only after the server accepts the update, so a failed save leaves
                // them untouched and keeps the page open. The nickname is written back only for
                // ordinary users, because other users' box holds the read-only name.
                loadingDialog.dismiss();
                UserPrefs pref = UserPrefs.getInstance();
                pref.setHeadImg(headImageUrl);

                String nickname = nicknameEdit.getText().toString();
                if (!TextUtils.isEmpty(nickname) && UserInfoUtils.isOrdinaryUser()) {
                    pref.setNickName(nickname);
                }

                String desc = signEdit.getText().toString();
                // An empty description is stored as an empty string, and sex is stored as "0" or
                // "1".
                desc = TextUtils.isEmpty(desc) ? "" : desc;
                pref.setDescription(desc);
                pref.setGender(String.valueOf(sex));
                exitPage();
            }

            @Override
            public void onFailure(String errMsg) {
                loadingDialog.dismiss();
                ToastUtils.showFailToast(errMsg);
            }
        });

    }

    /**
     * Initializes views and sets defaults, including required UI components.
     */
    @Override
    public void initViews() {

        // The helpers are created here because bindListeners sets their callbacks. They rely on
        // activity, which initVars sets.
        profileEditor = new UserManager();
        imagePicker = new ImagePicker(activity);
        uploadHelper = new OssUploader(activity);

        loadingDialog = new LoadingDialog(activity);

        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        headImage = (ImageView) findViewById(R.id.iv_head);
        headImageLayout = (RelativeLayout) findViewById(R.id.rl_image_pick);

        nicknameEdit = (EditText) findViewById(R.id.et_name);
        registerTimeText = (TextView) findViewById(R.id.tv_register_time);
        locationText = (TextView) findViewById(R.id.tv_user_name);
        signEdit = (EditText) findViewById(R.id.et_desc);
        sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
        sexText = (TextView) findViewById(R.id.tv_sex);
        signText = (TextView) findViewById(R.id.tv_id);
        authLayout = (RelativeLayout) findViewById(R.id.rl_default_auth);
        schoolText = (TextView) findViewById(R.id.tv_school_name);
        certLayout = (RelativeLayout) findViewById(R.id.rl_code_auth);
        bindLayout = (LinearLayout) findViewById(R.id.ll_binding_state);
        certStatusText = (TextView) findViewById(R.id.tv_binding_state);
        certArrow = (ImageView) findViewById(R.id.iv_jiantou);
        certImagesLayout = (LinearLayout) findViewById(R.id.ll_certificate_images);
        certImageOne = (ImageView) findViewById(R.id.iv_certificate_image_one);
        certImageTwo = (ImageView) findViewById(R.id.iv_certificate_image_two);
        certImageThree = (ImageView) findViewById(R.id.iv_certificate_image_hand);

        // The nickname field is limited by the length filter CommonUtils.createLengthFilter builds
        // from 20.
        nicknameEdit.setFilters(new InputFilter[]{CommonUtils.createLengthFilter(20)});
        String left =getResources().getString(R.string.cancel);
        String centre=getResources().getString(R.string.basetxt_edit_peal_data1818);
        String right=getResources().getString(R.string.basetxt_preservation126);
        int statusbarHeight= AppGlobals.statusBarHeight;
        // Fills the title bar with the cancel text on the left, the page title in the centre and
        // the save text on the right. It also passes the status bar view and
        // AppGlobals.statusBarHeight.
        UserInfoUtils.bindUserCard(leftText,left,leftIcon,0,titleText,centre,rightText,right,rightIcon,0,statusBarView,statusbarHeight);

        authLayout.setVisibility(View.GONE);
    }

    /**
     * Forwards result from image activity to ImagePicker.
     *
     * @param requestCode Request code
     * @param resultCode  Result code
     * @param data        Intent data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the crop result, is passed to imagePicker along with its request
        // code.
        imagePicker.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Handles onClick events for various UI components.
     *
     * @param v Clicked view
     */
    @Override
    public void onClick(View v) {
        // One throttle covers every clickable view, so taps inside the window given as 500 are
        // dropped.
        if (CommonUtils.isThrottledA(500)) return;
        // Cancel leaves without saving, so in-memory edits and any uploaded avatar URL are
        // discarded.
        if (v == leftText) {
            exitPage();
        } else if (v == rightText) {
            // For users who are not ordinary, the box holds the read-only name, so that too must
            // be non-empty to save. The loading dialog stays up until the profile listener
            // dismisses it.
            KeyboardUtil.hideSoftInputFromActivity(activity);

            String nickname = nicknameEdit.getText().toString();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showPlainToast(activity.getString(R.string.basetxt_nickname_empty2621));
                return;
            }

            String desc = signEdit.getText().toString();
            desc = TextUtils.isEmpty(desc) ? "" : desc;

            String sexStr = String.valueOf(sex);

            loadingDialog.showMessage(activity.getString(R.string.basetxt_data_moication1718));
            // headImageUrl is either the value from prefs or the URL of a newly uploaded image.
            profileEditor.updateProfile(headImageUrl, nickname, desc, sexStr);
        } else if (v == headImageLayout) {
            showPhotoDialog();
        } else if (v == sexLayout) {
            showSexPicker(sexText.getText().toString());
        } else if (v == bindLayout) {
            // The certificate thumbnails below open the viewer with URLs read fresh from prefs,
            // not the ones loaded at start.
            ActivityLauncher.openUploadIdCardPic(activity,"EditPersonalInfo",0,false);
        }else if (v == certImageOne) {
            String certImages = UserPrefs.getInstance().getCertImages();
            ActivityLauncher.openShowImageView(activity,"EditPersonalInfo",0,certImages);
        }else if (v == certImageTwo) {
            String certImageBack = UserPrefs.getInstance().getCertImageBack();
            ActivityLauncher.openShowImageView(activity,"EditPersonalInfo",0,certImageBack);
        }else if (v == certImageThree) {
            String holdCertImage = UserPrefs.getInstance().getHoldCertImage();
            ActivityLauncher.openShowImageView(activity,"EditPersonalInfo",0,holdCertImage);
        }
    }

    /**
     * Initializes layout resource used by this activity.
     *
     * @return Layout resource ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_personal_info;
    }


    /**
     * No extra parameters need initialization.
     */
    @Override
    public void initExtras() {

    }

    /**
     * Loads user data when activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, including returns from the crop, upload and certificate
        // screens, so the read-only fields reflect prefs changed elsewhere.
        initUserInfo();
    }

    @Override
    public View getHeaderView() {
        return null;
    }

}
