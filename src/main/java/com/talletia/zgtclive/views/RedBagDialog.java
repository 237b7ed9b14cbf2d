/*
 * Shows the red bag records for the current live room in a list, under a title and icon taken from
 * the room's anchor. The constructor picks dialog dimensions from LevelStyle.isAutoPlay. onCreate
 * inflates the views, builds the adapter and then calls bindData, so the data is read once from
 * LiveDataManager when the dialog is first created. display() shows the dialog and plays a short
 * scale and flip entrance animation on the content.
 */
package com.talletia.zgtclive.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapter.RedBagAdapter;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcLiveRedBagModel;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RedBagDialog extends Dialog {

    private Context context;

    private int screenWidth;
    private int screenHeight;
    /**
     * Set once in the constructor from LevelStyle.isAutoPlay, and later read by onCreate.
     */
    private boolean landscape = false;
    private int dialogHeight;
    private int dialogWidth;
    /**
     * Corner radius in pixels, converted from 9 dp, used to round only the top corners of the
     * title background.
     */
    private int cornerRadius;


    private RedBagAdapter adapter;
    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private ImageView titleBg;
    private TextView titleText;
    private ImageView closeButton;
    private ImageView personIcon;
    private RecyclerView recordList;
    private ZgTcLoadingLayout loadingLayout;



    /**
     * 红包数据
     */
    private ZgTcLiveRedBagModel redBagModel;
    private String iconUrl;
    private String senderName;

    public RedBagDialog(Context context) {
        super(context, R.style.ZgTcDialogbg);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        cornerRadius = DensityUtil.dpToPx(context, 9.0F);

        // In this mode both sizes come from screenHeight. With screenHeight 1080, width is (int)
        // 961.2 = 961 and height is (int) 982.8 = 982.
        if (LevelStyle.isAutoPlay) {
            landscape = true;
            dialogWidth = (int) (screenHeight * 0.89);
            dialogHeight = (int) (screenHeight * 0.91);
        } else {
            //非全屏状态
            landscape = false;
            // With a 1080 by 1920 screen, width is (int) 961.2 = 961 and height is 1920 * 0.78125
            // = 1500.
            dialogWidth = (int) (screenWidth * 0.89);
            dialogHeight = (int) (screenHeight * 0.78125);
        }
    }

    /**
     * Called only at the end of onCreate, after the adapter and views exist.
     */
    private void bindData() {
        redBagModel = LiveDataManager.getInstance().redBag;
        // With no red bag data the method returns early, and the loading layout stays in whatever
        // state the layout gave it.
        if (redBagModel == null) return;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        int ret = redBagModel.getRet();
        // pick the list mode from the result code
        if (ret == 0 || ret == 3) {
            // Chooses the adapter mode from ret: 0 and 3 give 1101, 1 gives 1103 and 2 gives 1102.
            // Any other value leaves the adapter's mode as it was.
            adapter.setMode(1101);
        } else if (ret == 1) {
            adapter.setMode(1103);
        } else if (ret == 2) {
            adapter.setMode(1102);
        }
        // The room's red bag is the anchor's: the title and icon show the anchor.
        WDMLiveRoomInfoModel.DataBean roomData = LiveRoomManager.getInstance().getRoomData();
        // When room data is missing, senderName and iconUrl keep their previous values.
        if (roomData != null) {
            senderName = roomData.getPlayer_name();
            iconUrl = roomData.getPlayer_head_image();
        }
        // Passes personIcon's current width as the size argument, with a placeholder drawable. An
        // empty URL skips the load entirely.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader2.loadUrlCircle(context, personIcon, iconUrl, personIcon.getWidth(), R.drawable.zhanwei_yuan);
        }
        titleText.setText(senderName + AppContext.instance.getResources().getString(com.dorlelor.R.string.basetxt_sharingpackets1915));
        ZgTcLiveRedBagModel.DataBean data = redBagModel.getData();
        Logger.error("tag", "红包dialog ret:" + ret + "  data:" + data);
        // The data object from the model is handed to the adapter as is, whether or not it is
        // null.
        adapter.setRedBagData(data);

    }

    public void closeDialog() {
        this.dismiss();
    }

    /**
     * show() runs onCreate on the first call, so contentLayout is set before the animators target
     * it.
     */
    public void display() {
        try {
            show();
            // Over 200 ms the content grows from 40% to full scale on both axes while it rotates
            // about Y from 60 degrees to 0. All three animators play together.
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0.4f,  1.0f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0.4f,  1.0f);
            ObjectAnimator rotationYAnim = ObjectAnimator.ofFloat(contentLayout, "rotationY", 60.0f,  0.0f);
            set.play(scaleXAnim).with(scaleYAnim).with(rotationYAnim);
            set.setDuration(200);
            set.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zgtc_redbag_dialog);

        rootLayout = findViewById(R.id.zgtc_rb_rl_root);
        contentLayout = findViewById(R.id.zgtc_rb_content);
        titleBg = findViewById(R.id.zgtc_rb_title_bg);
        titleText = findViewById(R.id.zgtc_rb_title);
        closeButton = findViewById(R.id.zgtc_rb_close);
        personIcon = findViewById(R.id.zgtc_rb_person_icon);
        recordList = findViewById(R.id.zgtc_rb_rv);
        loadingLayout = findViewById(R.id.zgtc_load);

        recordList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RedBagAdapter(context);
        recordList.setAdapter(adapter);
        // Loads the title background with rounded top corners, using the radius computed in the
        // constructor.
        ImageLoader2.loadResourceRounded(context, titleBg, R.drawable.zgtc_redbag_title_bg, cornerRadius, RoundedCornersTransformation.CornerType.TOP, 0);
        if (landscape) {
            CommonUtils.setRelativeSize(contentLayout, dialogWidth, dialogHeight);
        } else {
            CommonUtils.setRelativeSize(contentLayout, dialogWidth, dialogHeight);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        Logger.error("msgmsg", "okkkkzgTcHRedBagDialogonCreate");
        // Runs last, so the views and the adapter it writes to are already in place.
        bindData();
    }


}
