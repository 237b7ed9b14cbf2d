/*
 * Lays out one horizontal row of tappable cells, each a circular image above a one-line title,
 * built from a list of NewHomeworkBean. Calling setNetData stores the list and rebuilds every
 * child through updateItems, which shows at most maxNum items and splits the available width
 * evenly among them. Sizes and colors start from dimension and color resources and can be
 * overridden by XML attributes, which are read once in the constructor. A tap on a cell passes
 * that cell's bean to whatever listener is registered at the moment of the tap.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibFragMainOne.DataBean.NewHomeworkBean;

import java.util.List;

/**
 * 线性图文布局
 */
public class LinearTypeLayout extends LinearLayout {
    /**
     * Caps how many cells are built; it defaults to 4, and list entries past this count are not
     * shown.
     */
    private int maxNum;//容纳最大item数
    private int itemImageWidth;//图片宽度
    private int itemImageHeight;//图片高度
    /**
     * Kept as a float in pixels; the title is drawn at 0.9 of this value, while the full value is
     * reserved in the cell height.
     */
    private float textSize;//item 字体尺寸 px
    private int outerMargin;//外间距
    private int imageTextMargin;//图片 文字竖向间距
    private int sidePadding;//item四周padding
    private int textColor;//字体颜色
    private Context context;
    private int screenWidth;//屏宽
    private int sizeReady;//1 尺寸已准备好
    private OnItemClickListener itemClickListener;

    public LinearTypeLayout(Context context) {
        this(context, null);
    }

    public LinearTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes must be read before setPadding below, because the horizontal padding uses
        // outerMargin.
        readAttributes(attrs);
        screenWidth = ScreenUtils.getScreenWidth(context);
        setPadding(outerMargin, 0, outerMargin, 0);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 从xml中获取自定义属性
     */
    private void readAttributes(AttributeSet attrs) {
        maxNum = 4;
        itemImageWidth = itemImageHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_40dp);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        outerMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_15dp);
        imageTextMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_7dp);
        sidePadding = context.getResources().getDimensionPixelSize(R.dimen.dimen_20dp);
        textColor = context.getResources().getColor(R.color.app_white);
        // The one-argument constructor passes null here, so only the resource defaults apply.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.LinearTypeLayout);
            maxNum = a.getInteger(R.styleable.LinearTypeLayout_maxNum, maxNum);
            // getDimension returns a float pixel value, and the int cast truncates it, e.g. 40.6
            // becomes 40.
            itemImageWidth = (int) a.getDimension(R.styleable.LinearTypeLayout_ivW, itemImageWidth);
            itemImageHeight = (int) a.getDimension(R.styleable.LinearTypeLayout_ivH, itemImageHeight);
            textSize = a.getDimension(R.styleable.LinearTypeLayout_txtSize, textSize);
            outerMargin = (int) a.getDimension(R.styleable.LinearTypeLayout_outM, outerMargin);
            imageTextMargin = (int) a.getDimension(R.styleable.LinearTypeLayout_ivMtv, imageTextMargin);
            sidePadding = (int) a.getDimension(R.styleable.LinearTypeLayout_mPMw, sidePadding);
            textColor = a.getColor(R.styleable.LinearTypeLayout_txtColor, textColor);
            a.recycle();
        }
    }

    private void updateItems() {
        // Each rebuild starts from an empty row, so repeated setNetData calls replace the cells
        // rather than append to them.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // A null or empty list leaves the row empty after clearing.
        int count = netData != null && netData.size() > 0 ? netData.size() : 0;
        if (count <= 0) return;
        count = count > maxNum ? maxNum : count;
        if (count > 0) {
            // Each cell's width is the ScreenUtils width minus both outer margins and both side
            // paddings, split evenly; e.g. 1080 - 2*45 - 2*60 = 870 over 4 cells gives 217, with
            // integer division dropping the 2-pixel remainder. It uses that width, not this view's
            // measured width.
            int clw = (screenWidth - outerMargin * 2-sidePadding*2) / count;
            Logger.info("LTL",  "count" + count +"sw"+ screenWidth + "oum" + outerMargin + "clw" + clw+"mPMw"+sidePadding);
            // Cell height fits the image, the gap and one line of text, e.g. 120 + 21 + 30 = 171;
            // font padding is switched off below so the line stays within this.
            int ilh = itemImageHeight + imageTextMargin + (int) textSize;
            for (int i = 0; i < count; i++) {
                //根布局
                LinearLayout llItemRoot = new LinearLayout(getContext());
                LayoutParams paramsRoot = new LayoutParams(clw, ilh);
                llItemRoot.setLayoutParams(paramsRoot);
                llItemRoot.setOrientation(LinearLayout.VERTICAL);
                llItemRoot.setGravity(Gravity.CENTER);
                addView(llItemRoot);
                //图片
                ImageView imageView = new ImageView(context);
                LayoutParams paramsImg = new LayoutParams(itemImageWidth, itemImageHeight);
                imageView.setLayoutParams(paramsImg);
                //标题文本
                TextView tvTitle = new TextView(context);
                LayoutParams paramsTxt = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsTxt.topMargin = imageTextMargin;
                tvTitle.setLayoutParams(paramsTxt);
                tvTitle.setIncludeFontPadding(false);
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setMaxLines(1);
                tvTitle.setTextColor(textColor);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize *0.9f);
                llItemRoot.addView(imageView);
                llItemRoot.addView(tvTitle);
                // Captured on each iteration, so every click listener reports its own item.
                final NewHomeworkBean bean = netData.get(i);
                String cover_url = bean.getCover_url();
                // Loads the cover as a circle sized to itemImageWidth and shows the placeholder
                // drawable until the image arrives.
                ImageLoader2.loadUrlCircle(context,imageView,cover_url,itemImageWidth, R.drawable.zhanwei_yuan_duo);//使用默认占位
                tvTitle.setText(bean.getTitle());
                llItemRoot.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(bean);
                        }
                    }
                });
            }
        }

    }

    private List<NewHomeworkBean> netData;

    /**
     * Only the reference is kept, so later changes to the list appear only after setNetData is
     * called again.
     */
    public void setNetData(List<NewHomeworkBean> netData) {
        this.netData = netData;
        this.updateItems();
    }

    /**
     * Read at tap time, so it may be set before or after the data.
     */
    public void setOnItemClickListener(OnItemClickListener click) {
        this.itemClickListener = click;
    }

    public interface OnItemClickListener {
        void onItemClick(NewHomeworkBean bean);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeReady == 0) {
            sizeReady = 1;
        }
    }
}
