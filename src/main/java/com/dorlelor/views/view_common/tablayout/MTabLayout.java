/*
 * A scrolling tab strip whose tabs are sized from measured title widths rather than fixed slots.
 * Setting titles measures every title with padding on both sides against the screen width. If they
 * fit, the strip switches to non-scrolling mode 111 and spreads the leftover width as equal
 * margins. If not, it switches to centering mode 110 with a 15dp margin. setScroll stretches an
 * underline toward the neighboring tab and scrolls the strip. setSelectTab recolors texts and
 * records the index the underline compares against. Optional vertical dividers sit between tabs.
 * Text size, mixWidth and divider settings are read while tabs are built, so they belong before
 * setTitle.
 */
package com.dorlelor.views.view_common.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.AppGlobals;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*tab indicator
* */
public class MTabLayout extends HorizontalScrollView{

    /*fixed 111, 居中 110*/
    private int mode=111;

    /**
     * Turns on divider placement in buildTabs and divider drawing in dispatchDraw.
     */
    private boolean mDivider;
    private Context context;
    private TabLayoutContainer container;
    private OnTabClickListener onItemClickListener;
    /**
     * Extra lift of the underline above the bottom edge; setLineToBtm converts it from dp.
     */
    private float lineToBtm;
    /**
     * When titles fit, true shrinks the content width to the padded titles' sum instead of the
     * full screen.
     */
    private boolean mixWidth;
    /**
     * Tab text size in dp; 0 or less falls back to 14.
     */
    private float txtSize;
    /**
     * 文本颜色  0: 选中 1:未选中
     */
    private int[] tabColors=new int[]{0xffda6666,0xff9c9c9c};
    /**
     * 15dp per side added to each title when measuring fit; it is also the tab margin once the
     * strip scrolls.
     */
    private int tabPadding;
    /**
     * Divider height. The default 20 is used as pixels as written, while setDividerH converts dp.
     */
    private float dividerH=20;

    public MTabLayout(Context context) {
        this(context,null);
    }

    public MTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here. The context is kept for the dp conversions in later
     * setters.
     */
    public MTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setHorizontalScrollBarEnabled(false);
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tabPadding = DensityUtil.dpToPx(context, 15);
        container=new TabLayoutContainer(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        addView(container);
    }

    /**
     * Same centering rule as the plain indicator. Mode 110 is set automatically by
     * computeTabPadding when titles overflow the screen.
     */
    private int calcScrollX(int position,float positionOffset){
        if(mode==110){
            View childView = container.getChildAt(position);
            View childView2 = position + 1<container.getChildCount() ? container.getChildAt(position + 1) : null;
            final int selectedWidth = childView != null ? childView.getWidth() : 0;
            final int nextWidth = childView2 != null ? childView2.getWidth() : 0;
            // base scroll amount: places center of tab in center of parent
            int scrollBase = childView.getLeft() + (int) (positionOffset * (float) (selectedWidth + nextWidth) * 0.5f)
                    + childView.getWidth() / 2 - getWidth() / 2;
            return scrollBase;
        }
        return 0;
    }

    public void setDividerH(float dividerH) {
        this.dividerH= DensityUtil.dpToPxFloat(context,dividerH);
    }

    public void setDividerPaintColor(int color){
        if(container!=null){
            container.setDividerColor(color);
        }
    }

    public void setDividerPaintW(float w){
        if(container!=null){
            container.setDividerWidth(w);
        }
    }

    public void setIndicatorColor(int color){
        if(container!=null){
            container.setLineColor(color);
        }
    }

    /**
     * 指示线距底部的距离
     * @param lineToBtm
     */
    public void setLineToBtm(float lineToBtm) {
        this.lineToBtm = DensityUtil.dpToPx(context,lineToBtm);
    }

    public void setMDivider(boolean mDivider) {
        this.mDivider = mDivider;
    }

    public void setMixWidth(boolean mixWidth) {
        this.mixWidth = mixWidth;
    }

    /**tab 布局方式 110 滚动居中 111 不滚动
     *
     * @param mode
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnItemClickListener(OnTabClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The underline updates before the strip scrolls; the position must index a current title.
     */
    public void setScroll(int position,float off){
        container.updateIndicator(position,off);
        scrollTo(calcScrollX(position,off),0);
    }

    public void setSelectTab(int position){
        container.setSelectedTab(position);
    }

    /**
     * Index 0 is the selected color and index 1 the unselected color. They are read on the next
     * setSelectTab, so texts already colored keep their old colors until then.
     */
    public void setTabColors(int color1,int color2) {
        this.tabColors[0] = color1;
        this.tabColors[1] = color2;
    }

    public void setTitle(String[] titles){
        container.setTitles(titles);
    }

    public void setTitle(List<String> titles){
        container.setTitles(titles);
    }

    public void setTitle(List<String> titles,int align){
        container.setTitles(titles);
    }

    public void setTxtSize(float txtSize) {
        this.txtSize = txtSize;
    }

    /**
     * Builds wrap-content tabs with computed margins and draws the stretching underline and the
     * dividers. selectedIndex, textWidths and margin tie updateIndicator to the last build.
     */
    class TabLayoutContainer extends LinearLayout{

        private int lineColor=0xffda6666;
        private int lineWidth;
        private int margin;
        private int contentWidth;
        private float selectedTabWidth;
        private float dividerWidth;
        private float indicatorX;
        private List<String> titles;
        private int count;
        /**
         * Set by setSelectedTab; updateIndicator uses it to decide whether the move heads left of
         * the selection.
         */
        private int selectedIndex;
        /**
         * Underline length measured from indicatorX.
         */
        private float endX;

        private Paint linePaint=new Paint();
        private Paint dividerPaint=new Paint();
        private HashMap<Integer,Float> textWidths=null;
        private Paint dividerLinePaint=new Paint();
        private int dividerColor=Color.BLACK;
        /**
         * Flat x0, y0, x1, y1 groups for Canvas.drawLines, one group per gap between neighboring
         * tabs.
         */
        private float[] dividerPoints=null;

        public TabLayoutContainer(Context context) {
            this(context,null);
        }

        public TabLayoutContainer(Context context, AttributeSet attrs) {
            super(context, attrs);
            lineWidth= DensityUtil.dpToPx(context,2);
            dividerWidth=DensityUtil.dpToPxFloat(context,1);
            int screenWidth = AppGlobals.screenWidth;
            linePaint.setAntiAlias(true);
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(lineWidth);
            dividerPaint.setAntiAlias(true);
            dividerPaint.setColor(0xdddddd);
            dividerLinePaint.setAntiAlias(true);
            dividerLinePaint.setColor(dividerColor);
            dividerLinePaint.setStrokeWidth(dividerWidth);
        }

        /**
         * Rebuilds every tab from titles. Margin is computed first because the padding, the tab
         * margins and the divider positions all depend on it.
         */
        private void buildTabs(){
            if(getChildCount()>0){
                this.removeAllViews();
                textWidths.clear();
                textWidths=null;
            }
            textWidths=new HashMap<>();
            int count=titles.size();
            /*tab 预留间距计算*/
            margin=computeTabPadding(titles);
            Logger.error("MTabLayout","margins:"+margin+"count:"+count+"h"+getMeasuredHeight());
            // Allocates four floats for each of the count - 1 gaps; a single tab has no dividers.
            if(count>1){
                dividerPoints=new float[4*(count-1)];
            }else{
                dividerPoints=null;
            }
            // Running x of the previous divider. It starts at the left padding and is fed into the
            // next computeDividerX call.
            float divider=margin;
            for (int i=0;i<count;i++){
                final int tabIndex=i;
                RelativeLayout rootLayout=new RelativeLayout(getContext());
                LayoutParams param=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                param.setMargins(margin,0,margin,0);
                rootLayout.setLayoutParams(param);
                rootLayout.setGravity(Gravity.CENTER);
                TextView textView=new TextView(getContext());
                textView.setTag("textview");
                param=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                textView.setGravity(Gravity.CENTER);
                String name=titles.get(i);
                textView.setText(name);
                if(txtSize>0){
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, txtSize);
                }else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                textView.setLayoutParams(param);
                rootLayout.addView(textView);
                float nameW=textView.getPaint().measureText(name);
                textWidths.put(i,nameW);
                if(count>1){
                    if(i!=count-1){
                        Logger.info("MTabLayout","i="+i+"nameW"+nameW+"name"+name);
                        // Uses the height measured before layout; onSizeChanged later recenters
                        // the y values against the real height.
                        divider=computeDividerX(i,count,getMeasuredHeight(),nameW,divider);
                    }
                }
                rootLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener !=null){
                            onItemClickListener.onTabClick(tabIndex);
                        }
                    }
                });
                // Container padding equals the tab margin on both sides; each loop sets the same
                // values again.
                setPadding(margin,0,margin,0);
                addView(rootLayout);
            }
        }

        /** tab间分割线
         * @param i: tab 索引
         * @param count: tab 总数
         * @param height: view 高度
         * @param width: text宽度
         * @param offX: 偏移量
         * @return 分割线 x 坐标, 未启用分割线时为 0
         */
        private float computeDividerX(int i,int count,float height,float width,float offX) {
            try{
                if(mDivider) {
                    float start=(height-dividerH)/2;
                    float left=offX+margin+width+margin;
                        dividerPoints[i * 4 + 0] = left;
                        dividerPoints[i * 4 + 1] = start;
                        dividerPoints[i * 4 + 2] = left;
                        dividerPoints[i * 4 + 3] = start + dividerH;
                    return left;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Returns the left x of a tab's text: the earlier text widths plus two margins for each
         * tab up to and including position. That covers the container padding and each left
         * margin. Example: margin 20, widths 100 and 80, position 1 gives 100 + 2 * 2 * 20 = 180.
         */
        private float computeTabOffset(int position) {
            float top=0;
            for (int i=0;i<position;i++){
                top+=textWidths.get(i);
            }
            return top+(position + 1) * margin * 2;
        }

        /*平分计算方式*/
        private int computeTabPadding(List<String> items){
            TextView tvpaint=new TextView(getContext());
            tvpaint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,txtSize>0?txtSize:14);
            TextPaint textPaint= tvpaint.getPaint();
            float totalWidth=0;
            for (int i=0;i<items.size();i++){
                totalWidth=totalWidth+tabPadding+
                        textPaint.measureText(items.get(i))
                        +tabPadding;
            }
            int screenW=ScreenUtils.getScreenWidth(getContext());
            if(totalWidth<=screenW){
                setMode(111);
                if(mixWidth){
                    contentWidth=(int)totalWidth;
                }else {
                    contentWidth=screenW;
                }
                float textWidthSum=totalWidth-tabPadding*2*items.size();
            return (int)((contentWidth-textWidthSum)/(items.size()+1))/2;
            }else {
                setMode(110);
                contentWidth=(int)totalWidth;
                return tabPadding;
            }
        }

        /**
         * Moving left of the selection, the start slides right by offset of a tab step and the
         * length is the selected text plus the remaining step. Otherwise the start stays at tab i
         * and the length grows by offset of a step. Example: tab 0, width 100, margin 20, offset
         * 0.5 gives start 40 and length 100 + 140 * 0.5 = 170.
         */
        public void updateIndicator(int i,float offset){
            selectedTabWidth = textWidths.get(i);
            if(i<selectedIndex){
                indicatorX=(selectedTabWidth +margin*2)*offset+computeTabOffset(i);
                endX=textWidths.get(selectedIndex) + (selectedTabWidth + margin * 2) * (1 - offset);
            }else {
                indicatorX=computeTabOffset(i);
                endX=selectedTabWidth +(selectedTabWidth +margin*2)*(offset);
            }
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Guards the division when no titles were set yet.
            if(count==0){count=1;}
            int tabW=w/count;
            // Recenters each divider vertically now that the real height is known; the x values
            // from buildTabs are kept.
            if(dividerPoints!=null){
                float start=(h-dividerH)/2;
                for (int j=0;j+3<dividerPoints.length;j+=4){
                    dividerPoints[j+1]=start;
                    dividerPoints[j+3]=start+dividerH;
                }
                invalidate();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Runs after the children so the underline and dividers draw over the tabs. The save
            // and restore confine the translation to the underline.
            super.dispatchDraw(canvas);
            canvas.save();
            if(lineToBtm>0){
                canvas.translate(indicatorX, (int)(getHeight() - lineWidth * .5f-lineToBtm));
            }else {
                canvas.translate(indicatorX, (int)(getHeight() - lineWidth * .5f));
            }
            canvas.drawLine(0,0,endX,0,linePaint);
            canvas.restore();

            // Dividers draw only when enabled, even if points were computed.
            if(mDivider){
                try{
                    if(dividerPoints!=null&&dividerPoints.length>0){
                        canvas.drawLines(dividerPoints,dividerLinePaint);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            return super.dispatchTouchEvent(event);
        }

        /**
         * Takes effect on the next redraw; nothing is invalidated here.
         */
        public void setDividerColor(int color) {
            this.dividerColor = color;
            this.dividerLinePaint.setColor(color);
        }

        /**
         * The width is in pixels as given and applies on the next redraw.
         */
        public void setDividerWidth(float w) {
            this.dividerWidth = w;
            this.dividerLinePaint.setStrokeWidth(dividerWidth);
        }

        public void setLineColor(int color){
            this.lineColor=color;
            linePaint.setColor(color);
        }

        /**
         * Records the index for updateIndicator, then colors the matching tab with tabColors[0]
         * and all others with tabColors[1].
         */
        public void setSelectedTab(int index) {
            this.selectedIndex=index;
            try{
                for (int i=0;i<getChildCount();i++){
                    View rootLayout=getChildAt(i);
                    if(rootLayout!=null){
                        View tv=rootLayout.findViewWithTag("textview");
                        if(tv!=null&& tv instanceof TextView){
                            if(index==i){
                                ((TextView) tv).setTextColor(tabColors[0]);
                            }else {
                                ((TextView) tv).setTextColor(tabColors[1]);
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
            count=titles.size();
            buildTabs();
        }

        /**
         * Copies the array into a fresh list before rebuilding.
         */
        public void setTitles(String[] titles) {
            this.titles=new ArrayList<>();
            for (String str:titles){
                this.titles.add(str);
            }
            count=titles.length;
            buildTabs();
        }


    }

    /**
     * Receives the zero-based index of the tapped tab.
     */
    public interface OnTabClickListener{

        void onTabClick(int position);
    }

}
