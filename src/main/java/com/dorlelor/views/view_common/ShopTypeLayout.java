/*
 * Shows a single horizontal row of up to five tappable cells, each an image above a one-line
 * title, built from a list of beans. setNetData stores the list and rebuildItems clears and
 * rebuilds the row, so each call replaces every cell. Each cell takes one fifth of the screen
 * width minus side padding, and a tap passes that cell's bean to the listener registered through
 * setOnItemClickListener.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibFragMainThird;

import java.util.List;

public class ShopTypeLayout extends LinearLayout {
    private int sized;
    private Context context;
    private List<LibFragMainThird.DataBean.NewHomeworkBean> netData;
    private int screenWidth;
    private int itemSize;
    private int spacing;
    private int  titleTopMargin;
    public ShopTypeLayout(Context context) {
     this(context,null);
    }

    /**
     * Sizes come from dp: 8 for side padding, 48 for icons, 10 above titles. screenWidth is read
     * once here, so cell widths do not follow later size changes.
     */
    public ShopTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.screenWidth= ScreenUtils.getScreenWidth(context);
        this.spacing=DensityUtil.dp2px(context,8);
        this.itemSize=DensityUtil.dp2px(context,48);
        this.titleTopMargin=DensityUtil.dp2px(context,10);
        setPadding(spacing,0,spacing,0);
        this.setOrientation(ShopTypeLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(this.sized==0){
         this.sized=1;
        }
    }

    /**
     * Null or empty data leaves the row empty; only indices 0 to 4 get a cell and later items are
     * skipped.
     */
    private void rebuildItems(){
       if(this.getChildCount()>0){
           this.removeAllViews();
       }
       int size=0;
       if(this.netData!=null&&this.netData.size()>0){
           size=this.netData.size();
       }
       int maxSize=5;
        for(int i=0;i<size;i++){
            if(i<=4){
                LinearLayout linearLayout=new LinearLayout(getContext());
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                // Example: a 1080px screen with 24px spacing gives (1080 - 48) / 5 = 206px per
                // cell.
                layoutParams.width=(this.screenWidth-this.spacing*2)/maxSize;
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                ImageView ivIcon=new ImageView(this.context);
                ivIcon.setLayoutParams(new LinearLayout.LayoutParams(this.itemSize,this.itemSize));
                TextView tvTitle=new TextView(this.context);
                LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.topMargin=this.titleTopMargin;
                tvTitle.setLayoutParams(layoutParams2);
                tvTitle.setPadding(3,0,3,0);
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setMaxLines(1);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // Final so the click listener captures this cell's own bean.
                final LibFragMainThird.DataBean.NewHomeworkBean item=this.netData.get(i);
                String url= item.getCover_url();
                int defaultRes= R.drawable.npage_gouwuche;
                int sc=300;

                ImageLoader2.loadUrlCircle(this.context,ivIcon,url,sc,defaultRes);
                tvTitle.setText(item.getTitle());
                linearLayout.addView(ivIcon);
                linearLayout.addView(tvTitle);
                this.addView(linearLayout);
                linearLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ShopTypeLayout.this.itemClickListener!=null){
                            ShopTypeLayout.this.itemClickListener.onItemClick(item);
                        }
                    }
                });

            }
        }
    }

    public void setData(List<String> data) {
        this.rebuildItems();
    }
    public void setNetData(List<LibFragMainThird.DataBean.NewHomeworkBean> netData) {
        this.netData=netData;
        this.rebuildItems();
    }
    /**
     * Null until set; taps are ignored meanwhile.
     */
    private ItemClickListener itemClickListener;
    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.itemClickListener=onItemClickListener;
    }
    public interface ItemClickListener{
      void onItemClick(LibFragMainThird.DataBean.NewHomeworkBean data);
    }
}
