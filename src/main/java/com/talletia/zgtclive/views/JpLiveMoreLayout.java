/*
 * Builds, in code, a horizontal strip of four tappable columns drawn over a translucent background
 * with a rounded left end. Three of the columns stack an icon above a white label, and the last
 * column holds only an icon. initViews creates every child with zero-size
 * LinearLayout.LayoutParams and adds it to its parent. applyDimensions then resizes each child
 * from dimension resources, and setClickListeners makes each column post its own numeric event
 * through the EventDispatcher singleton. onLayout caches the measured size and sets the shared
 * RectF, which dispatchDraw fills with the shared Paint before the children are drawn.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.zgtclive.R;
import com.talletia.zgtclive.data.EventDispatcher;
import com.dorlelor.util.CommonUtils;

/**
 * Uses LinearLayout's default horizontal orientation, so the four columns sit side by side in the
 * order initViews adds them.
 */
public class JpLiveMoreLayout extends LinearLayout {
    private LinearLayout closeLayout;
    private ImageView closeIcon;
    private LinearLayout flipLayout;
    private ImageView flipIcon;
    private TextView flipText;
    private LinearLayout otherLayout;
    private ImageView otherIcon;
    private TextView otherText;
    private LinearLayout shareLayout;
    private ImageView shareIcon;
    private TextView shareText;
    private Context context;
    /**
     * Measured size from the last layout that changed the width. viewWidth stays 0 until the first
     * layout with a positive width, and dispatchDraw treats that as the sign that rect is not
     * ready yet.
     */
    int viewWidth,viewHeight;
    /**
     * Paint and bounds for the background are created once in initViews and reused on every draw,
     * so dispatchDraw allocates nothing.
     */
    Paint paint;
    RectF rect;
    public JpLiveMoreLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Gives a view zero-by-zero LinearLayout.LayoutParams, so it takes no space until
     * applyDimensions runs. It also ensures that the casts in applyDimensions find this params
     * type.
     */
    private void setZeroSize(View view){
        LayoutParams layoutParams=new LayoutParams(0,0);
        view.setLayoutParams(layoutParams);
    }
    public void hide(){
        // GONE also removes the strip from its parent's layout, unlike INVISIBLE.
        this.setVisibility(GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Skips the background until onLayout has sized rect.
        if (viewWidth>0){
            // A corner radius of half the height turns the left end into a semicircle. For
            // example, a 300-pixel-wide, 80-pixel-tall view gives radius 40 on a rect spanning
            // 0..340, so the right arc at 300..340 lies outside the view. Drawing before
            // super.dispatchDraw keeps the background under the children.
            canvas.drawRoundRect(rect,viewHeight/2,viewHeight/2,paint);
        }
        super.dispatchDraw(canvas);
    }

    public void show(){

        this.setVisibility(VISIBLE);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs the normal child layout first, so the measured size read below is current.
        super.onLayout(changed, l, t, r, b);
        int mwidth = getMeasuredWidth();
        int mheight = getMeasuredHeight();
        // Recomputes only when the width changes to a positive value. A height change with an
        // unchanged width leaves rect and viewHeight as they were.
        if (viewWidth!=mwidth&&mwidth>0){
            viewWidth=mwidth;
            viewHeight=mheight;
            // 背景右端超出视图半个高度，只露出左侧圆角
            rect.set(0,0, mwidth + mheight/2, mheight);
        }
    }

    private void setClickListeners() {
        // Each handler returns early while CommonUtils.isFastClick(300) reports true, so a rapid
        // repeat tap dispatches nothing. Otherwise it dispatches its own code with an empty string
        // and a null payload.
        flipLayout.setOnClickListener(v->{
            if (CommonUtils.isFastClick(300)) return;
            EventDispatcher.getInstance().dispatch(4104,"",null);
        });
        otherLayout.setOnClickListener(v->{
            if (CommonUtils.isFastClick(300)) return;
            EventDispatcher.getInstance().dispatch(4105,"",null);
        });
        shareLayout.setOnClickListener(v->{
            if (CommonUtils.isFastClick(300)) return;
            EventDispatcher.getInstance().dispatch(4106,"",null);
        });
        closeLayout.setOnClickListener(v->{
            if (CommonUtils.isFastClick(300)) return;
            EventDispatcher.getInstance().dispatch(4107,"",null);
        });
    }

    /**
     * Replaces each zero size from setZeroSize with values from dimension resources. It must run
     * after initViews has created and added every child, because it reads back their params.
     */
    private void applyDimensions() {


        LayoutParams layoutParams1 = (LayoutParams) flipLayout.getLayoutParams();
        layoutParams1.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_flip_ll_w);
        // Column height follows its icon and label; only the close column gets a fixed height.
        layoutParams1.height = LayoutParams.WRAP_CONTENT;

        flipLayout.setLayoutParams(layoutParams1);


        LayoutParams layoutParams2 = (LayoutParams) flipIcon.getLayoutParams();
        layoutParams2.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_flip_iv_w);
        layoutParams2.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_flip_iv_h);

        flipIcon.setLayoutParams(layoutParams2);


        LayoutParams layoutParams3 = (LayoutParams) flipText.getLayoutParams();
        // The label spans the column's full width, so its CENTER gravity places the text under the
        // icon.
        layoutParams3.width = LayoutParams.MATCH_PARENT;
        layoutParams3.height = LayoutParams.WRAP_CONTENT;
        // Top margins use getDimensionPixelOffset, which truncates. Sizes use
        // getDimensionPixelSize, which rounds and keeps any nonzero value at least one pixel.
        layoutParams3.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.jplive_dimen_d_flip_tv_t);

        flipText.setLayoutParams(layoutParams3);


        LayoutParams layoutParams4 = (LayoutParams) otherLayout.getLayoutParams();
        layoutParams4.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_other_ll_w);
        layoutParams4.height  = LayoutParams.WRAP_CONTENT;
        // The left margin is the gap after the previous column in the horizontal row.
        layoutParams4.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_other_ll_l);

        otherLayout.setLayoutParams(layoutParams4);


        LayoutParams layoutParams5 = (LayoutParams) otherIcon.getLayoutParams();
        layoutParams5.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_other_iv_w);
        layoutParams5.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_other_iv_h);

        otherIcon.setLayoutParams(layoutParams5);


        LayoutParams layoutParams6 = (LayoutParams) otherText.getLayoutParams();
        layoutParams6.width = LayoutParams.MATCH_PARENT;
        layoutParams6.height  = LayoutParams.WRAP_CONTENT;
        layoutParams6.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.jplive_dimen_d_other_tv_t);

        otherText.setLayoutParams(layoutParams6);


        LayoutParams layoutParams7 = (LayoutParams) shareLayout.getLayoutParams();
        layoutParams7.width  = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_share_ll_w);
        layoutParams7.height  = LayoutParams.WRAP_CONTENT;
        layoutParams7.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_share_ll_l);

        shareLayout.setLayoutParams(layoutParams7);


        LayoutParams layoutParams8 = (LayoutParams) shareIcon.getLayoutParams();
        layoutParams8.width  = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_share_iv_w);
        layoutParams8.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_share_iv_h);

        shareIcon.setLayoutParams(layoutParams8);


        LayoutParams layoutParams9 = (LayoutParams) shareText.getLayoutParams();
        layoutParams9.width  = LayoutParams.MATCH_PARENT;
        layoutParams9.height = LayoutParams.WRAP_CONTENT;
        layoutParams9.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.jplive_dimen_d_share_tv_t);

        shareText.setLayoutParams(layoutParams9);


        LayoutParams layoutParams10 = (LayoutParams) closeLayout.getLayoutParams();
        layoutParams10.width  = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_close_ll_w);
        // A fixed height, unlike the wrap-content columns, gives CENTER_VERTICAL from initViews
        // room to center the lone icon.
        layoutParams10.height  = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_ll_h);

        closeLayout.setLayoutParams(layoutParams10);


        LayoutParams layoutParams11 = (LayoutParams) closeIcon.getLayoutParams();
        layoutParams11.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_close_iv_w);
        layoutParams11.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_close_iv_h);
        // The only icon with a left margin, offsetting it inside the close column.
        layoutParams11.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_close_iv_l);

        closeIcon.setLayoutParams(layoutParams11);



    }
    private void initViews(Context context) {
        this.context=context;
        rect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        // ARGB with alpha 0x66, about 40 percent opaque black.
        paint.setColor(0x66000000);
        paint.setStyle(Paint.Style.FILL);
        flipLayout = new LinearLayout(context);
        setZeroSize(flipLayout);
        flipLayout.setOrientation(VERTICAL);
        flipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(flipLayout);
        flipIcon = new ImageView(context);
        setZeroSize(flipIcon);
        flipIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        flipIcon.setImageResource(R.drawable.jplive_pra_fanzhuan);
        flipLayout.addView(flipIcon);
        flipText = new TextView(context);
        setZeroSize(flipText);
        flipText.setGravity(Gravity.CENTER);
        flipText.setTextColor(context.getResources().getColor(R.color.app_white));
        flipText.setText("翻转");
        // Text size is set in raw pixels from a dimension resource, so it does not follow the
        // system font-scale setting.
        flipText.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_flip_tv_size));
        flipLayout.addView(flipText);

        otherLayout = new LinearLayout(context);
        setZeroSize(otherLayout);
        otherLayout.setOrientation(VERTICAL);
        otherLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(otherLayout);
        otherIcon = new ImageView(context);
        setZeroSize(otherIcon);
        otherIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        otherIcon.setImageResource(R.drawable.jplive_pra_zhujiaoshezhi);
        otherLayout.addView(otherIcon);
        otherText = new TextView(context);
        setZeroSize(otherText);
        otherText.setGravity(Gravity.CENTER);
        otherText.setTextColor(context.getResources().getColor(R.color.app_white));
        otherText.setText("助教设置");
        otherText.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_other_tv_size));
        otherLayout.addView(otherText);

        shareLayout = new LinearLayout(context);
        setZeroSize(shareLayout);
        shareLayout.setOrientation(VERTICAL);
        shareLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(shareLayout);
        shareIcon = new ImageView(context);
        setZeroSize(shareIcon);
        shareIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        shareIcon.setImageResource(R.drawable.jplive_pra_fenxiang);
        shareLayout.addView(shareIcon);
        shareText = new TextView(context);
        setZeroSize(shareText);
        shareText.setGravity(Gravity.CENTER);
        shareText.setTextColor(context.getResources().getColor(R.color.app_white));
        shareText.setText("分享");
        shareText.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_share_tv_size));
        shareLayout.addView(shareText);

        closeLayout = new LinearLayout(context);
        setZeroSize(closeLayout);
        closeLayout.setOrientation(VERTICAL);
        closeLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(closeLayout);
        closeIcon = new ImageView(context);
        setZeroSize(closeIcon);
        closeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeIcon.setImageResource(R.drawable.jplive_pra_shouqi);
        closeLayout.addView(closeIcon);

        // Sizes are applied first and then listeners; both need every child field assigned above.
        applyDimensions();
        setClickListeners();
    }



}
