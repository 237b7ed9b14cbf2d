/*
 * A horizontally scrolling tab strip: each title passed to setTitle becomes one clickable tab in
 * an inner container, a tapped tab reports its index to the listener, and setSelectTab recolors
 * the tab texts. A caller feeds paging progress to setScroll. That call moves the underline drawn
 * by the container and then scrolls the strip. In mode 110 the scroll keeps the current tab
 * centered, and in mode 111 the strip is pinned at 0. Per-tab text widths are recorded when titles
 * are set, so setScroll needs titles first.
 */
package com.dorlelor.views.view_common.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*tab indicator
* */
public class MIndicator extends HorizontalScrollView{

    /*fixed 111, 居中 110*/
    private int mode=111;

    /**
     * Holds every tab view and draws the underline; it is created once and rebuilt in place
     * whenever titles change.
     */
    private IndicatorTabContainer container;
    private OnItemClickListener onItemClickListener;

    public MIndicator(Context context) {
        this(context,null);
    }

    public MIndicator(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here. The container becomes the single child a
     * HorizontalScrollView allows, and it is sized to match this view.
     */
    public MIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setHorizontalScrollBarEnabled(false);
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        container=new IndicatorTabContainer(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        addView(container);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The underline is moved before scrolling. The position must index a current title, because
     * updateIndicator looks up that title's recorded width.
     */
    public void setScroll(int position,float off){
        container.updateIndicator(position,off);
        scrollTo(calcScrollX(position,off),0);
    }

    public void setSelectTab(int position){
        container.setSelectedTab(position);
    }

    public void setTitle(String[] titles){
        container.setTitles(titles);
    }

    public void setTitle(List<String> titles){
        container.setTitles(titles);
    }

    /**
     * Returns the scroll that centers the tab being left, shifted by half of this tab's width plus
     * the next tab's width, scaled by the offset. Example: left 200, width 100, next width 120,
     * offset 0.5, strip width 400 gives 200 + 55 + 50 - 200 = 105. On the last tab the next width
     * counts as 0.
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

    /**
     * Lays tabs out left to right and paints a bottom divider plus an underline as long as the
     * current tab's text. setTitles sets count and textWidths, and updateIndicator reads them.
     */
    class IndicatorTabContainer extends LinearLayout{

        private int lineColor=0xffda6666;
        private int lineWidth;
        private int margin;
        /**
         * Screen width read once at construction; it drives both tab widths and the divider
         * length.
         */
        private int containerWidth;
        /**
         * Equal share of the container width per tab, set in onSizeChanged and used to center the
         * underline inside a slot.
         */
        private float tabWidth;
        private List<String> titles;
        private int count;
        private float textWidth;
        /**
         * Left x of the underline in container coordinates; textWidth holds its length.
         */
        private float indicatorX;

        private Paint linePaint=new Paint();
        private Paint dividerPaint=new Paint();
        private int[] textColors=new int[]{0xffda6666,0xff9c9c9c};
        /**
         * Measured text width per tab index, recreated by every buildTabs.
         */
        private HashMap<Integer,Float> textWidths=null;

        public IndicatorTabContainer(Context context) {
            this(context,null);
        }

        /**
         * lineWidth (2dp) is the underline stroke and also how far above the bottom the divider
         * and underline sit.
         */
        public IndicatorTabContainer(Context context, AttributeSet attrs) {
            super(context, attrs);
            lineWidth= DensityUtil.dpToPx(context,2);
            margin= DensityUtil.dpToPx(context,3);
            containerWidth= AppGlobals.screenWidth;
            linePaint.setAntiAlias(true);
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(lineWidth);
            dividerPaint.setAntiAlias(true);
            dividerPaint.setColor(0xdddddd);
        }

        /**
         * Rebuilds all tab views from titles. With more than four tabs, each tab is a quarter of
         * the screen minus both side margins, so the strip scrolls. Otherwise the tabs split the
         * screen equally. Example: 1080px screen, 9px margin, three titles gives 1080/3 - 18 =
         * 342px per tab.
         */
        private void buildTabs(){
            if(getChildCount()>0){
                this.removeAllViews();
                textWidths.clear();
                textWidths=null;
            }
            textWidths=new HashMap<>();
            int count=titles.size();
            for (int i=0;i<count;i++){
                // Captured per iteration so each click listener reports its own index.
                final int tabIndex=i;
                RelativeLayout rootLayout=new RelativeLayout(getContext());
                LayoutParams param=new LayoutParams(0, LayoutParams.MATCH_PARENT);
                param.setMargins(margin,margin,margin,margin);
                if(count>4){
                    param.width = containerWidth / 4-margin * 2;
                }else {
                    param.width=containerWidth/count-margin*2;
                }
                rootLayout.setLayoutParams(param);
                rootLayout.setGravity(Gravity.CENTER);
                TextView textView=new TextView(getContext());
                // The tag lets setSelectedTab find the text view inside each tab layout.
                textView.setTag("textview");
                param=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                textView.setGravity(Gravity.CENTER);
                String name=titles.get(i);
                float nameW=textView.getPaint().measureText(name);
                textWidths.put(i,nameW);
                textView.setText(name);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                textView.setLayoutParams(param);
                rootLayout.addView(textView);
                rootLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener!=null){
                            onItemClickListener.onItemClick(tabIndex);
                        }
                    }
                });
                addView(rootLayout);
            }
        }

        /**
         * Puts the underline under the text of the tab at position plus the fractional offset,
         * centered within an equal slot. Example: width 1080, count 3, position 1, offset 0.5,
         * tabWidth 360, text width 80 gives 360 * 1.5 + (360 - 80) / 2 = 680.
         */
        public void updateIndicator(int position,float offset){
            textWidth = textWidths.get(position);
            indicatorX=getWidth() / count * (position + offset) + (tabWidth - textWidth) / 2;
            invalidate();
        }

        /**
         * The tab at position gets the first color and every other tab gets the second. A position
         * outside the tab range leaves all tabs in the second color.
         */
        public void setSelectedTab(int position) {
            try{
                for (int i=0;i<getChildCount();i++){
                    View rootLayout=getChildAt(i);
                    if(rootLayout!=null){
                        View tv=rootLayout.findViewWithTag("textview");
                        if(tv!=null&& tv instanceof TextView){
                            if(position==i){
                                ((TextView) tv).setTextColor(textColors[0]);
                            }else {
                                ((TextView) tv).setTextColor(textColors[1]);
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

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Treats an empty strip as one tab so the width division below cannot divide by zero.
            if(count==0){count=1;}
            tabWidth=w/count;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Runs before the children draw, placing a full-screen-width divider one stroke above
            // the bottom, beneath the tabs.
            float height=getHeight()-lineWidth;
            canvas.drawLine(0,height,containerWidth,getHeight(),dividerPaint);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Runs after the children so the underline lies on top of them. Translating to
            // indicatorX, half a stroke above the bottom, lets the line run from 0 to textWidth.
            super.dispatchDraw(canvas);

            canvas.save();

            canvas.translate(indicatorX, (int)(getHeight() - lineWidth * .5f));
            canvas.drawLine(0,0,textWidth,0,linePaint);
            canvas.restore();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Receives the zero-based index of the tapped tab.
     */
    public interface OnItemClickListener{

        void onItemClick(int position);
    }

}
