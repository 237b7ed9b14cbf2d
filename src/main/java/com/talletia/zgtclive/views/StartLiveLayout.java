/*
 * Builds the start-live setup screen by inflating its layout into this RelativeLayout and caching
 * references to its controls. These are a cover image and title input, orientation buttons, a
 * tutor list with add and list buttons, two price inputs, a common-user check button with its
 * label, and four share buttons. The only behaviour set up here is loading a blurred backdrop
 * image with Glide; everything else is view lookup.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.talletia.zgtclive.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class StartLiveLayout extends RelativeLayout {

    private RelativeLayout rootLayout;

    private ImageView closeButton;

    private ImageView coverImage;
    private ImageView blurImage;
    private TextView resetCoverText;
    private EditText titleEdit;

    private ImageView landscapeButton;
    private ImageView portraitButton;

    private RecyclerView tutorList;
    private ImageView addTutorButton;
    private ImageView tutorListButton;

    private EditText vipPriceEdit;

    private ImageView checkCommonUserButton;
    private TextView commonUserText;
    private EditText commonUserPriceEdit;

    private ImageView shareFriendsButton;
    private ImageView shareWechatButton;
    private ImageView shareQqButton;
    private ImageView shareWeiboButton;

    /**
     * Both constructors run the same initView, so inflation happens whether the view is created in
     * code or from XML.
     */
    public StartLiveLayout(Context context) {
        super(context);
        initView(context);
    }

    public StartLiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context con) {
        // With attachToRoot true, the returned view is this layout, so every lookup below searches
        // the inflated children.
        View view = LayoutInflater.from(con).inflate(R.layout.layout_startlive, this, true);

        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_start_live_root);
        closeButton = (ImageView) view.findViewById(R.id.iv_close_page);

        coverImage = (ImageView) view.findViewById(R.id.iv_live_cover);
        titleEdit = (EditText) view.findViewById(R.id.et_live_title);
        resetCoverText = (TextView) view.findViewById(R.id.tv_reset_cover);

        portraitButton = (ImageView) view.findViewById(R.id.iv_portrait_screen);
        landscapeButton = (ImageView) view.findViewById(R.id.iv_landscape_screen);

        tutorList = (RecyclerView) view.findViewById(R.id.rv_my_tutor);
        addTutorButton = (ImageView) view.findViewById(R.id.iv_add_tutor);
        tutorListButton = (ImageView) view.findViewById(R.id.iv_to_tutor_list);

        vipPriceEdit = (EditText) view.findViewById(R.id.et_vip_price);

        checkCommonUserButton = (ImageView) view.findViewById(R.id.iv_check_common_user);
        commonUserText = (TextView) view.findViewById(R.id.tv_common_user);
        commonUserPriceEdit = (EditText) view.findViewById(R.id.et_common_user_price);

        shareFriendsButton = (ImageView) view.findViewById(R.id.iv_share_pengyouquan);
        shareWechatButton = (ImageView) view.findViewById(R.id.iv_share_wechat);
        shareQqButton = (ImageView) view.findViewById(R.id.iv_share_qq);
        shareWeiboButton = (ImageView) view.findViewById(R.id.iv_share_weibo);

        blurImage = (ImageView) view.findViewById(R.id.iv_blur);
        // The drawable id is boxed as an Integer so Glide treats it as a resource id. The image is
        // first center-cropped to the view's bounds, then blurred with radius 25 and a
        // downsampling factor of 15, so the blur runs on a smaller bitmap.
        // DiskCacheStrategy.RESOURCE caches the transformed result, letting later loads skip the
        // crop and blur. dontAnimate shows the image without a fade.
        Glide.with(con).load(Integer.valueOf(R.drawable.blur))
                .transforms(new CenterCrop(), new BlurTransformation(25, 15))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate()
                .into(blurImage);
    }

}
