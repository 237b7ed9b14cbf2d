/*
 * Draws a video trim bar: a row of thumbnail ImageViews between a left and a right mask view,
 * whose widths change as their handle images are dragged, plus a middle marker placed by time.
 * Pixel widths are turned into millisecond positions against totalA and reported through
 * OnCutChangeListener. containerWidth comes from onLayout, so setupThumbnails must run after
 * layout to size the track. setMinW, which also stores totalA and, with keepAspect, calls setMaxW,
 * should follow it because both derive pixels from trackWidth. Each thumbnail uses its start time
 * as its view id, so setImageToView can later fill it by that id.
 */
package com.dorlelor.views.mvideos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.AppDataHolder;
import com.dorlelor.util2.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频的裁剪 进度条
 */
public class VideoCutProgressLayout extends RelativeLayout {
    /**
     * Smallest allowed pixel gap between the two masks; a drag that would leave the gap not
     * strictly wider than this is rejected. It stays 0 until setMinW runs, which setupThumbnails
     * checks for.
     */
    private int minGapWidth;//最小间距
    private LinearLayout contentLayout;
    private View leftBg;
    private View rightBg;
    private View centerBg;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView leftText;
    private TextView rightText;
    private ImageView midImage;



    private int minLeftWidth;
    private int minRightWidth;
    boolean  keepAspect  ;//为 true 时同时按时长限制最大截取宽度
    /**
     * Start times in milliseconds of each thumbnail, also used as the thumbnail views' ids, in
     * creation order; filled only when the content row is empty.
     */
    private List<Integer> ids=new ArrayList<>();
    private int itemWidth=0;


    private Context context;
    /**
     * Raw screen X of the previous event on each handle, so each move applies only the change
     * since the last event.
     */
    float lastLeftTouchX;//上一次触摸位置
    float lastRightTouchX;//上一次触摸位置
    private int itemCount;//视频item 的 个数
    /**
     * Read only by setMinW, so a value set through setMinSecond takes effect at the next setMinW
     * call.
     */
    private int minSecond=15*1000;//  最小 毫秒数 15秒
    private OnCutChangeListener cutChangeListener;
    /**
     * Width of this view in pixels, stored by onLayout; zero before the first layout.
     */
    int containerWidth; //容器的宽度

    public void setVideoCutProgressLayoutListener(OnCutChangeListener cutChangeListener) {
        this.cutChangeListener = cutChangeListener;
    }

    /**
     * onPositionChanged receives the trimmed start and end in milliseconds and their difference;
     * onRangeChanged fires on every handle move, before the positions are recomputed.
     */
    public interface OnCutChangeListener{
        void onPositionChanged(int leftMs,int rightMs,int delta);//中间位置改变
        void onRangeChanged();
    }
 
    public VideoCutProgressLayout(Context context) {
        super(context);
        initView(context);
    }

    public VideoCutProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Last reported trim start and end in milliseconds, and the total duration stored by setMinW
     * that they are scaled against.
     */
    private int leftPos;
    private int  rightPos;
    private int totalA ;
    /**
     * Turns each mask's width beyond its minimum into time. With trackWidth 720 and totalA 60000,
     * a left mask 180 px past its minimum gives leftPos 15000, and a right mask 72 px past its
     * minimum gives rightPos 60000-6000=54000, so delta is 39000. Returns early while the track
     * has no width, which also avoids dividing by zero. Widths are clamped at 0, so leftPos is
     * never negative and rightPos never exceeds totalA.
     */
    private void refreshPositions() {
        if (trackWidth<=0){
            return;
        }

        int middleWidth = ((RelativeLayout.LayoutParams) leftBg.getLayoutParams()).width - minLeftWidth;//左边超出最小宽度的部分
        if (middleWidth<0){
            middleWidth=0;
        }
        leftPos = (int)(middleWidth /(float) trackWidth * totalA);
        int rightwidth = ((RelativeLayout.LayoutParams) rightBg.getLayoutParams()).width - minRightWidth;
        if (rightwidth<0){
            rightwidth=0;
        }
        rightPos=totalA-(int)(rightwidth /(float) trackWidth * totalA);
        int delta = rightPos - leftPos;
        if (cutChangeListener!=null){
            cutChangeListener.onPositionChanged(leftPos,rightPos,delta);
        }
        setCurTimeMid(leftPos,totalA);

    }

    private void initView(final Context context) {
        this.context=context;

        // Inflating with attachToRoot true makes this layout the parent, so the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_cut, this, true);
        contentLayout = view.findViewById(R.id.ll_content_bg);
        leftBg = view.findViewById(R.id.v_left_bg);
        rightBg = view.findViewById(R.id.v_right_bg);
        centerBg = view.findViewById(R.id.v_cent_bg);
        leftImage = view.findViewById(R.id.iv_left);
        rightImage= view.findViewById(R.id.iv_right);
        leftText = view.findViewById(R.id.tv_left);
        rightText = view.findViewById(R.id.tv_right);
        midImage=findViewById(R.id.iv_mid);

        // Both masks start at 20dp, which is also their floor: the handle listeners never shrink
        // them below it, and refreshPositions counts only the width beyond it as trimmed time.
        minLeftWidth = DensityUtil.dpToPx(context, 20.0F);
        minRightWidth = DensityUtil.dpToPx(context, 20.0F);

        final RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams)leftBg.getLayoutParams();
        leftParams.width = (minLeftWidth);
        final RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams)rightBg.getLayoutParams();
        rightParams.width=(minRightWidth);
        RelativeLayout.LayoutParams midParams = (RelativeLayout.LayoutParams)midImage.getLayoutParams();
        midParams.leftMargin = minLeftWidth;
        // The left mask grows by the finger's raw X change. Returning true keeps the MOVE events
        // of the gesture coming to this listener.
        leftImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastLeftTouchX = event.getRawX();
                } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    float rawX = event.getRawX();
                    float diff = rawX - lastLeftTouchX;
                    float proposedLeft = leftParams.width + diff;
                    float proposedRemaining = containerWidth - proposedLeft - rightParams.width;

                    // The move is accepted only if the left mask stays at least its minimum and
                    // the gap stays strictly wider than minGapWidth; with keepAspect the gap may
                    // grow only up to rightOffset.
                    boolean canUpdate = proposedLeft>=minLeftWidth&&proposedRemaining > minGapWidth
                            &&(!keepAspect||rightOffset<=0||proposedRemaining<=rightOffset||diff>0);
                    if (canUpdate) {
                        leftParams.width=(int)proposedLeft;
                        leftBg.setLayoutParams(leftParams);

                    }
                    // Updated even when the move is rejected, so a rejected move is dropped rather
                    // than added to the next one.
                    lastLeftTouchX=rawX;
                    if (cutChangeListener!=null){
                        cutChangeListener.onRangeChanged();
                    }
                    refreshPositions();
                }
                return true;
            }
        });

        // Mirrors the left handle, but moving right shrinks the right mask, so the width is
        // reduced by the change. With keepAspect, once the gap would exceed rightOffset only
        // leftward moves (diff < 0), which narrow the gap, are accepted.
        rightImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastRightTouchX = event.getRawX();
                } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    float rawX = event.getRawX();
                    float diff = rawX - lastRightTouchX;
                    float proposedRight = rightParams.width - diff;
                    float proposedRemaining = containerWidth - proposedRight - leftParams.width;
                    boolean canUpdate=proposedRight>=minRightWidth&&proposedRemaining>minGapWidth
                            &&(!keepAspect||rightOffset<=0||proposedRemaining<=rightOffset||diff<0);
                    if (canUpdate) {
                        rightParams.width =(int)proposedRight;
                        rightBg.setLayoutParams(rightParams);
                    }

                    lastRightTouchX=rawX;
                    if (cutChangeListener!=null){
                        cutChangeListener.onRangeChanged();
                    }
                    refreshPositions();
                }
                return true;
            }
        });


    }
    public List<Integer> getIds(){
        return ids;
    }

    /**
     * Pixels available for trimming: the container minus both mask minimums. refreshPositions,
     * setCurTimeMid, setMinW and setMaxW all scale against it.
     */
    private int trackWidth;//整体的可以 用的宽度
    /**
     *
     * @param totalA 总时长(毫秒)

     * @return item 的个数
     */
    public int  setupThumbnails(int totalA,boolean  keepAspect) {
        this.keepAspect=keepAspect;
        // Relies on containerWidth from onLayout; before layout this goes negative and the method
        // returns 0 below.
        trackWidth = containerWidth- minRightWidth-minLeftWidth;//实际可操作的条 像素宽度
        int itemHeight=DensityUtil.dpToPx(context, 60.0F);
        CommonUtils.setRelativeSize(contentLayout, trackWidth, -1);
        // Tiles are as wide as they are high, so the count is how many 60dp tiles fit. Example:
        // trackWidth 720 and itemHeight 120 give 6 items of width 120; with totalA 60000 each
        // covers 10000 ms, so the ids become 0, 10000 and so on up to 50000. A track narrower than
        // one tile still gets one item.
        itemCount = (trackWidth / itemHeight) ;
        if (itemCount <= 0) {
            if (trackWidth <= 0) {
                return 0;
            }
            itemCount = 1;
        }
        itemWidth = trackWidth / itemCount;
        int correctDuration = totalA / itemCount;
        // Items are added only on the first call; a later call keeps the existing views and ids
        // even if sizes changed.
        if (contentLayout.getChildCount()==0){//空的时候 才增加item
            for (int i = 0;i < itemCount; i++) {
                int correctStartTime = i * correctDuration;
                ImageView imageView = new ImageView(context);
                imageView.setId(correctStartTime);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageResource(R.drawable.zhanwei_juxing);
                imageView.setBackgroundColor(0xFFF9F9F9);
                contentLayout.addView(imageView);
                ids.add(correctStartTime);
            }
        }

      //控制差值
        if (minGapWidth==0){
            if (this.totalA!=0){
                this.setMinW(this.totalA);
            }
            refreshPositions();
        }

        return  itemCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width=getMeasuredWidth();
        getMeasuredHeight();
        // Stores only a positive width that differs from the last one, so a layout with zero
        // measured width keeps the previous value.
        if (width>0 &&width!=containerWidth){
            containerWidth=width;
        }
    }

    /**
     * 设置中间位置的view
     */
    public void setCurTimeMid(int curProgressTime,int totalDuration){
        if (totalDuration>0){
            // Example: 30000 of 60000 ms on a 720 px track gives 360, so the marker sits at
            // minLeftWidth + 360.
            int setWidth = (int)(trackWidth *(curProgressTime/(float) totalDuration)); //移动的 像素
            RelativeLayout.LayoutParams midParams = (RelativeLayout.LayoutParams)midImage.getLayoutParams();
            midParams.leftMargin = minLeftWidth+setWidth ;
            midImage.setLayoutParams(midParams);
        }

    }

    /**
     * media_id is a thumbnail start time from getIds. Ids with no matching ImageView are ignored,
     * and any exception while loading the bitmap is only printed.
     */
    public void setImageToView(int media_id,String path){
        try {
            if (contentLayout!=null){
                View viewById = contentLayout.findViewById(media_id);
                if (viewById!=null){
                    if (viewById instanceof ImageView) {
                        Bitmap bitmap = AppDataHolder.getInstance().getManager().getBitmap(path);
                        ((ImageView)viewById).setImageBitmap( bitmap);

                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Largest gap in pixels allowed under keepAspect, set by setMaxW; 0 or less means the drag
     * checks put no upper limit on the gap.
     */
    private  int rightOffset;//右边与的差值

    /**
     * 设置最大 截取宽度
     * @param maxWidth 总时长(毫秒)
     */
    public void setMaxW(int maxWidth){
        if (maxWidth<=0) return;

        // Scales the track by the constant 360000f divided by maxWidth, capped at trackWidth, then
        // widens the right mask so the gap equals rightOffset. Example: trackWidth 720 and
        // maxWidth 720000 give rightOffset 360 and a right mask of 360 + minRightWidth.
        rightOffset = Math.min(trackWidth, (int) ((float) trackWidth * (360000f / (float)maxWidth)));
       RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams)rightBg.getLayoutParams();
       rightParams.width = trackWidth -rightOffset+minRightWidth;
        rightBg.setLayoutParams(rightParams);

    }


    /**
     *  设置最小  截取的时间值
     * @param secondA 毫秒
     */
    public void setMinSecond(int secondA ){
         minSecond=secondA;

    }


    /**
     * 根据总时长计算最小截取间距
     *
     * @param totalDuration 总毫秒 数
     */
    public void setMinW(int totalDuration){
        if (totalDuration>0){
            this.totalA=totalDuration;

            // Example: minSecond 15000 of a 60000 ms video on a 720 px track gives the ratio 0.25
            // and minGapWidth 180. A duration that is not positive falls back to a 20dp gap and
            // leaves totalA unchanged.
            float v = (float) minSecond / totalDuration;//最小截取时长 占总时长的比例
            minGapWidth= (int)(trackWidth *v);
            if (keepAspect){
                setMaxW(totalDuration);
            }
        }else {
            minGapWidth=DensityUtil.dpToPx(context,20.0F);
        }
        refreshPositions();
    }
}
