/*
 * A video trim bar: a row of eight frame slots sits between two draggable handles, and the widths
 * of the left and right shaded backgrounds record how much is cut from each end. onLayout stores
 * the measured container width; initTimeline then derives the draggable width, builds the frame
 * slots and, on its first useful call, turns the millisecond limits into pixel limits through
 * setMinW and setMaxW. Each handle drag resizes its background within those limits.
 * dispatchCutProgress turns the two widths back into start and end times, reports them to the
 * listener and moves the middle marker to the start point. The container must be measured before
 * initTimeline, otherwise totalWidth is not positive and every dispatch returns early.
 */
package com.dorlelor.views.mvideos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.AppDataHolder;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommonVideoCutProgressLayout extends RelativeLayout {
    private Context context;
    private CutProgressListener cutListener;

    private LinearLayout contentLayout;
    private View leftBg, rightBg, centerBg;
    private ImageView leftIcon, rightIcon;
    private TextView leftText, rightText;
    private ImageView midIcon;

    /**
     * Set only by onLayout. The touch handlers and dispatchCutProgress read it to find the right
     * background's left edge.
     */
    int width = 0;//容器宽
    int height = 0;//容器高

    /**
     * Pixel span matching minSecond. Zero means setMinW has not run with a positive duration, and
     * initTimeline uses this to repeat its one-time setup. Example: totalWidth 960, duration 60000
     * and minSecond 15000 give 960 * 0.25 = 240.
     */
    private int minWidth;//最短，拖动不能小于这个宽度
    /**
     * Set only by setMaxW. A value of 0 switches off the maximum check in both drag handlers.
     */
    private int maxWidth;//最长，拖动不能大于这个宽度
    private long duration;//视频总长度
    private long cutStartTime, cutEndTime;//裁剪起始、结束时间
    private int minSecond = 15_000;// ms 最小裁剪时长 拖动不能小于这个时间点

    /**
     * Maps pixels to time. It is the container width minus both handle widths, so a background
     * wider than its handle by leftSpace pixels cuts leftSpace / totalWidth of the duration.
     */
    private int totalWidth;//实际可拖动总宽度
    private int leftHandleWidth;//左拖动控制键宽度
    private int rightHandleWidth;//右拖动控制键宽度

    private int count;

    boolean hasMaxLimit;

    public CommonVideoCutProgressLayout(Context context) {
        super(context);
        initView(context);
    }

    public CommonVideoCutProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Frame-slot ids in left-to-right order, for callers to pass to setImageToView. Entries are
     * added only when the slots are first created, so repeated initTimeline calls add no
     * duplicates.
     */
    private List<Integer> ids = new ArrayList<>();

    public List<Integer> getIds() {
        return ids;
    }

    /**
     * 显示裁剪视频的帧图容器
     *
     * @param width          按帧数均分后作为各帧 ImageView 的 id 间隔
     * @param isLimitMaxTime 是否限制最大可切时长
     * @param singleH        帧图高度
     * @return 帧数
     */
    public int initTimeline(int width, final boolean isLimitMaxTime, final int totalProgress, int singleH) {
        // This must be stored before setMinW runs below, because setMinW reads it to decide
        // whether to apply the six-minute cap.
        hasMaxLimit = isLimitMaxTime;

        // Uses the measured field this.width, not the parameter. Example: 1080 minus two 60px
        // handles gives 960.
        totalWidth = this.width - rightHandleWidth - leftHandleWidth;// 这可以拖动裁剪部分的总宽度

        CommonUtils.setRelativeSize(contentLayout, totalWidth, singleH);

        CommonUtils.setRelativeSize(leftBg, ViewGroup.LayoutParams.MATCH_PARENT, singleH);
        CommonUtils.setRelativeSize(rightBg, ViewGroup.LayoutParams.MATCH_PARENT, singleH);
        CommonUtils.setRelativeSize(centerBg, ViewGroup.LayoutParams.MATCH_PARENT, singleH);

        CommonUtils.setRelativeSize(leftText, ViewGroup.LayoutParams.MATCH_PARENT, singleH);
        CommonUtils.setRelativeSize(rightText, ViewGroup.LayoutParams.MATCH_PARENT, singleH);

        CommonUtils.setRelativeSize(midIcon, ViewGroup.LayoutParams.MATCH_PARENT, singleH);

        count = 8;
        // Integer division, so up to count-1 pixels at the right are not covered by slots. 960 / 8
        // gives 120 each.
        int itemW = totalWidth / count;

        // Ids step by the parameter width / count. For example 80000 gives 0, 10000, …, 70000. If
        // width is below count, every id is 0.
        int increaseInt = width / count;

        Logger.error("CommonVideoCutProgressLayout", "count=" + count + "sigleH" + singleH + "ph=" + height);

        // Slots are built only when the strip is empty. Later calls keep the existing views and
        // their original sizes.
        if (contentLayout.getChildCount() == 0) {
            for (int i = 0; i < count; i++) {
                int id = increaseInt * i;
                ImageView imgView = new ImageView(context);
                imgView.setId(id);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemW, singleH);
                imgView.setLayoutParams(lp);
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgView.setImageResource(R.drawable.zhanwei_juxing);
                imgView.setBackgroundColor(0xFFF90000);
                contentLayout.addView(imgView);

                ids.add(id);
            }
        }

        // With duration still 0, minWidth stays 0. A later initTimeline call then repeats this
        // block, and the dispatch reports all-zero times.
        if (minWidth == 0) {
            if (duration != 0) {
                // 设置容器的背景，可拖动的最短宽度，拖动到头的最大宽度，用于显示拖动状态
                setMinW(duration);
            }
            // 裁剪开始时间、裁剪结束裁剪时间
            dispatchCutProgress(0);
        }
        return count;
    }

    /**
     * 左右拖动块恢复到初始位置
     */
    public void resetProgress() {
        ((RelativeLayout.LayoutParams) leftBg.getLayoutParams()).width = leftHandleWidth;
        ((RelativeLayout.LayoutParams) rightBg.getLayoutParams()).width = rightHandleWidth;
        // Moves the marker back to the start of the draggable area. Both backgrounds go back to
        // handle width, so the dispatch below reports the full range from 0 to duration.
        int marginLeft = leftHandleWidth;
        RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) midIcon.getLayoutParams());
        lp.leftMargin = marginLeft;

        dispatchCutProgress(0);
    }

    /**
     * 传给开发者裁剪了多少
     * 即   left 到 0 之间   和   width 到 right之间
     *
     * @param direction
     */
    private void dispatchCutProgress(final int direction) {
        // Guards the division by totalWidth below before initTimeline has set it from a measured
        // width.
        if (totalWidth <= 0) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftBg.getLayoutParams();
        // Pixels cut from the start. Example: left width 300, handle 60 gives 240. With totalWidth
        // 960 and duration 60000, that is 240/960 * 60000 = 15000 ms.
        int leftSpace = lp.width - leftHandleWidth;// 左侧需要裁剪后的视频长度
        leftSpace = leftSpace < 0 ? 0 : leftSpace;
        cutStartTime = (int) (((float) leftSpace / totalWidth) * duration);

        RelativeLayout.LayoutParams lpRight = (RelativeLayout.LayoutParams) rightBg.getLayoutParams();
        int rightSpace = lpRight.width - rightHandleWidth;// 右侧需要裁减后的视频长度
        rightSpace = rightSpace < 0 ? 0 : rightSpace;
        // Right side works the same way. A width of 180 gives 120px, so 7500 ms is cut and the end
        // becomes 60000 - 7500 = 52500.
        cutEndTime = (int) (((float) rightSpace / totalWidth) * duration);
        cutEndTime = (int) (duration - cutEndTime);// 右边裁剪的时间值（即为视频播放时长）
        long cutDuration = cutEndTime - cutStartTime;
        // For a left drag this is the x of the left background's right edge. For a right drag it
        // is the x of the right background's left edge. It stays 0 for programmatic updates, where
        // direction is 0.
        int leftCutoffPoint = 0;// 裁剪点
        if (direction == -1) {// 拖动左边框
            leftCutoffPoint = lp.width;
        } else if (direction == 1) {// 拖动右边框
            leftCutoffPoint = width - lpRight.width;
        }
        // time：为原视频的时间，即被裁剪的部分[0,cutStartTime) (cutEndTime,duration]
        if (cutListener != null) {
            cutListener.onCutRangeChanged(cutStartTime, cutEndTime, cutDuration,
                    direction, leftCutoffPoint);
        }

        // The marker always follows the cut start, so after each change it sits at the left edge
        // of the kept span.
        setCurTimeMid(cutStartTime, duration);
    }


    /**
     * Places the marker at leftHandleWidth + totalWidth * startTime / curDuration. Example: 15000
     * / 60000 of 960 gives 240, so the margin is 300. Does nothing when curDuration is not
     * positive.
     */
    public void setCurTimeMid(long startTime, long curDuration) {
        if (curDuration > 0) {
            float midRate = (float) startTime / curDuration;

            int midIncrease = (int) (totalWidth * midRate);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) midIcon.getLayoutParams();
            lp.leftMargin = leftHandleWidth + midIncrease;
            midIcon.setLayoutParams(lp);
        }
    }

    /**
     * Last raw x seen for each handle. Every move event resets it, so each delta covers only the
     * latest step.
     */
    float leftDownX;
    float rightDownX;

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_common_video_cut, this, true);
        contentLayout = view.findViewById(R.id.ll_content_bg);
        leftBg = view.findViewById(R.id.v_left_bg);
        rightBg = view.findViewById(R.id.v_right_bg);
        centerBg = view.findViewById(R.id.v_cent_bg);
        leftIcon = view.findViewById(R.id.iv_left);
        rightIcon = view.findViewById(R.id.iv_right);
        leftText = view.findViewById(R.id.tv_left);
        rightText = view.findViewById(R.id.tv_right);
        // Inflating with attachToRoot makes the returned view this layout, so this lookup finds
        // the same tree as the others.
        midIcon = findViewById(R.id.iv_mid);

        leftHandleWidth = DensityUtil.dpToPx(context, 20.0F);
        rightHandleWidth = DensityUtil.dpToPx(context, 20.0F);

        // These params objects are captured by both touch handlers and changed in place. They are
        // the same objects that dispatchCutProgress and resetProgress read back through
        // getLayoutParams.
        final RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftBg.getLayoutParams();
        leftParams.width = leftHandleWidth;

        final RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightBg.getLayoutParams();
        rightParams.width = rightHandleWidth;

        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) midIcon.getLayoutParams();
        lp.leftMargin=leftHandleWidth;

        // Returning true takes the whole gesture, so this handler gets the move and up events that
        // follow.
        leftIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 记录down点原始位置位置
                    leftDownX = event.getRawX();
                    int oldW = ((RelativeLayout.LayoutParams) leftBg.getLayoutParams()).width;
                    if (cutListener != null) {
                        cutListener.onDragStart(-1, oldW, cutStartTime);
                    }
                } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    // 计算位移距离
                    float x = event.getRawX();
                    float deltaX = x - leftDownX;
                    // Dragging right makes the left background wider, which cuts more from the
                    // start.
                    float next = leftParams.width + deltaX;
                    // Equals totalWidth minus both cut spaces, because each background width
                    // includes its handle.
                    float remainvideoDur = width - next - rightParams.width;
                    // A rejected step is dropped but leftDownX still advances, so the handle does
                    // not catch up later. The kept span must stay strictly wider than minWidth,
                    // and with the max-time limit it may grow only up to maxWidth.
                    if (next >= leftHandleWidth && remainvideoDur > minWidth
                            && (!hasMaxLimit || maxWidth <= 0 || remainvideoDur <= maxWidth || deltaX > 0)) {
                        // Truncating to int drops the fractional part of each step.
                        leftParams.width = (int) next;
                        leftBg.setLayoutParams(leftParams);
                    }
                    leftDownX = x;
                    if (cutListener != null) {
                        cutListener.onDragMove();
                    }
                    // Runs even when the step was rejected, so the listener gets onCutRangeChanged
                    // on every move event.
                    dispatchCutProgress(-1);
                } else if ((MotionEvent.ACTION_UP == event.getAction()) ||
                        (MotionEvent.ACTION_CANCEL == event.getAction())) {
                    // Reports the final background width and the start time from the last
                    // dispatch.
                    int oldW = (((RelativeLayout.LayoutParams) leftBg.getLayoutParams())).width;
                    if (cutListener != null) {
                        cutListener.onDragEnd(-1, oldW, cutStartTime);
                    }
                }
                return true;
            }
        });


        rightIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rightDownX = event.getRawX();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightBg.getLayoutParams();
                    // The x of the right background's left edge, which is where the kept span
                    // ends.
                    int oldOffset = (width - params.width);// 右侧变化位移距离
                    if (cutListener != null) {
                        cutListener.onDragStart(1, oldOffset, cutEndTime);
                    }
                } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    float x = event.getRawX();
                    float deltaX = x - rightDownX;
                    // Dragging left (negative deltaX) makes the right background wider, which cuts
                    // more from the end.
                    float next = rightParams.width - deltaX;
                    float remainvideDuration = width - next - leftParams.width;
                    if (next >= rightHandleWidth && remainvideDuration > minWidth
                            && (!hasMaxLimit || maxWidth <= 0 || remainvideDuration <= maxWidth || deltaX < 0)) {
                        rightParams.width = (int) next;
                        rightBg.setLayoutParams(rightParams);
                    }
                    rightDownX = x;
                    if (cutListener != null) {
                        cutListener.onDragMove();
                    }
                    dispatchCutProgress(1);
                } else if ((MotionEvent.ACTION_UP == event.getAction()) ||
                        (MotionEvent.ACTION_CANCEL == event.getAction())) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightBg.getLayoutParams();
                    int oldOffset = (width - params.width);// 右侧变化位移距离
                    if (cutListener != null) {
                        cutListener.onDragEnd(1, oldOffset, cutEndTime);
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int pw = this.getMeasuredWidth();
        int ph = this.getMeasuredHeight();
        // Only a positive, changed width is stored. totalWidth and the limits are not recomputed
        // here; they change only through initTimeline and setMinW.
        if (pw > 0 && pw != width) {
            width = pw;
            height = ph;
        }
    }

    /**
     * dir is -1 for the left handle and 1 for the right. oldOffset is the left background width,
     * or the right background's left edge.
     */
    public interface CutProgressListener {
        void onDragStart(int dir, float oldOffset, long currentCutTime);

        /**
         * 视频切换变化区域范围
         *
         * @param start          切换起始时间
         * @param end            切换结束时间
         * @param duration
         * @param direction      切换方向
         * @param cutoffPosition 切换点
         */
        void onCutRangeChanged(long start, long end, long duration, int direction,
                               float cutoffPosition);

        void onDragEnd(int dir, float oldOffset, long currentCutTime);

        void onDragMove();
    }

    /**
     * May be null; every callback site checks before calling.
     */
    public void setVideoCutProgressLayoutListener(CutProgressListener listener) {
        this.cutListener = listener;
    }


    /**
     * Looks up a slot by one of the ids from getIds. Unknown ids and views that are not ImageViews
     * are ignored, and any exception from the bitmap lookup is printed and swallowed.
     */
    public void setImageToView(int viewId, String path) {
        try {
            if (contentLayout == null) return;
            View view = contentLayout.findViewById(viewId);
            if (view != null) {
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                   imageView.setImageBitmap(AppDataHolder.getInstance().getManager().getBitmap(path));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setMaxW(long duration) {
        if (duration > 0) {
            //最长六分钟
            int minsecond = 1000 * 60 * 6;

            float minSecondRate = (float) minsecond / duration;
            // Example: duration 720000 gives a rate of 0.5, so maxWidth is 480 of 960. At six
            // minutes or less the rate is at least 1 and maxWidth is clamped to totalWidth.
            maxWidth = Math.min(totalWidth, (int) (totalWidth * minSecondRate));

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightBg.getLayoutParams();
            // Starts the right background so the kept span is exactly maxWidth. With the numbers
            // above this is 960 - 480 + 60 = 540, keeping the first six minutes.
            lp.width = totalWidth - maxWidth + rightHandleWidth;
            rightBg.setLayoutParams(lp);
        }
    }

    /**
     * 设置最短裁剪时长，必须在 setMinW 之前调用
     *
     * @param minSecond 单位ms
     */
    public void setMinSecond(int minSecond) {
        // Only read by setMinW. minWidth is not recomputed until setMinW runs again.
        this.minSecond = minSecond;
    }

    /**
     * 设置容器的背景，可拖动的最短宽度，拖动到头的最大宽度，用于显示拖动状态
     *
     * @param duration
     */
    public void setMinW(long duration) {
        if (duration > 0) {
            this.duration = duration;
            float minSecondRate = (float) minSecond / duration;
            // Depends on totalWidth, so it gives 0 if initTimeline has not yet computed a positive
            // width.
            minWidth = (int) (totalWidth * minSecondRate);
            // Only a starting value; the dispatch below recomputes both times from the current
            // background widths.
            cutStartTime = 0;
            cutEndTime = duration;
            if (hasMaxLimit) {
                setMaxW(duration);
            }
        } else {
            // Without a positive duration, a fixed 20dp minimum is used and the stored duration is
            // left unchanged.
            minWidth = DensityUtil.dpToPx(context, 20.0F);
        }
        dispatchCutProgress(0);
    }
}
