/*
 * Draws a row of round-capped vertical bars centered on the view's midline, as a scrolling level
 * meter. onLayout records the view's size and usable height, and updateBars fills the row with one
 * base-height entry per bar that fits. Each pushLevel call maps a level value to a pixel height
 * through piecewise bands, limits sharp rises against the previous height, shifts the row left by
 * one and repaints. It also counts how many samples fall in each band, and logStatistics prints
 * those counts and then clears them.
 */
package com.dorlelor.views.common_sound_edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class RecordSoundAnimView extends View {
    private Paint paint;
    private int lineColor = 0xFFD8D8D8;           // 竖线的颜色
    /**
     * Bar heights in pixels, oldest at index 0. After updateBars the size equals barCount, and
     * pushLevel keeps it there by removing one entry for each one it adds.
     */
    private Vector<Float> levels;
    private int viewWidth;
    private int viewHeight;
    /**
     * View height minus the base bar height; it stays 0 until the first layout with a non-zero
     * width, and while it is 0 pushLevel ignores input.
     */
    private float availableHeight;
    /**
     * barRatio is availableHeight divided by this value; a usable height of 111 px gives 4.44.
     */
    private float heightDivisor = 25f;
    private float barRatio;
    private int baseLevel;
    private int paintWidth;
    private int paintMargin;
    private int barCount;
    /**
     * Set for the duration of pushLevel; onDraw skips drawing while it is true.
     */
    private boolean updating;
    private int barStep;
    private float unitScale;
    private float curveRange;

    /**
     * Samples seen per band: keys 0 to 10 follow the level branches in order, and key 11 holds any
     * level no branch matched.
     */
    private Map<Integer, Integer> levelCounts;
    /**
     * Starts at 1 and is set back to 1 after each report; pushLevel adds 1 for every accepted
     * sample.
     */
    private int sampleCount = 1;

    public RecordSoundAnimView(Context context) {
        super(context);
        levels = new Vector<>();
        levelCounts = new HashMap<>();
        initPaint(context);
    }

    public RecordSoundAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        levels = new Vector<>();
        levelCounts = new HashMap<>();
        initPaint(context);
    }

    /**
     * Rebuilds the row from scratch and discards any earlier heights. For example, a width of 270
     * with a stroke of 4 and a margin of 6 gives a step of 10 and 27 bars.
     */
    private void updateBars() {
        barStep = (paintMargin + paintWidth);
        barCount = (viewWidth / barStep);
        levels.clear();
        for (int i = 0; i < barCount; i++) {
            levels.add((float) baseLevel);
        }
        Logger.info("RecordSoundAnimView","numPaint=" + barCount + "vectorSize=" + levels.size() + "pw=" + viewWidth + "paintWidth=" + paintWidth + "paintMagin" + paintMargin);
    }

    private void initPaint(Context context){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paintWidth = DensityUtil.dipToPx(context, 2);
        paintMargin = DensityUtil.dipToPx(context, 3);
        baseLevel = DensityUtil.dipToPx(context, 4);
        // Both scales come from the base height; a base of 12 px gives unitScale 0.3 and
        // curveRange 3.
        unitScale = baseLevel / 40f;
        curveRange = unitScale * 10;

        // Keeps the stroke at least 1 px, which also keeps barStep above zero for the division in
        // updateBars.
        if(paintWidth < 1){
            paintWidth = 1;
        }
        paint.setStrokeWidth(paintWidth);
    }

    public void refresh(){
        updateBars();
        invalidate();
    }
    /**
     * Height of the previous sample, used by the 60 to 90 bands to limit how far one step can
     * rise.
     */
    float lastLevel;//记录上次最后一个高度，避免出现突然变大的情况

    /**
     * Maps a level to a bar height. Example with base 12, unitScale 0.3, curveRange 3 and usable
     * height 111: dh1 and dh2 are both 4.44 / 0.3 = 14.8, so level 65 gives 12 + 0.6 + 5 × 0.3 ×
     * 14.8 = 34.8.
     */
    public void pushLevel(float level){
        updating = true;
        // Samples that arrive before layout has sized the row are dropped, apart from the repaint
        // at the end.
        if(levels != null && barCount > 0 && availableHeight > 0){
            sampleCount++;
            float dh1 = 4;//60-70区间的增长倍数
            float dh2 = 6;//70-80区间的增长倍数
            // When positive, barRatio replaces both default growth factors, so the steep bands
            // scale with the view's height.
            if(barRatio > 0) {
                dh1 = barRatio / unitScale;
                dh2 = barRatio / unitScale;
            }
            float devH = 0;

            if(level >= 0 && level < 40){
                devH = baseLevel;
                levelCounts.put(0, getLevelCount(0) + 1);
            } else if (level >= 40 && level < 50) {
                level = level - 40;
                devH = baseLevel + level * unitScale * 0.1f;
                levelCounts.put(1, getLevelCount(1) + 1);
            }else if(level >= 50 && level < 60){
                level = level - 50;
                devH = baseLevel + curveRange * 0.1f + level * unitScale * 0.1f;
                levelCounts.put(2, getLevelCount(2) + 1);
            }else if(level >= 60 && level < 70){
                level = level - 60;
                devH = baseLevel + curveRange * 0.2f + level * unitScale * dh1;
                // Limits a rise to a quarter of the usable height: level 75 after a 12 px bar
                // computes 79.2, which is cut to 12 + 27.75 = 39.75.
                if(devH - lastLevel > availableHeight / 4){
                    devH = lastLevel + availableHeight / 4;
                }
                levelCounts.put(3, getLevelCount(3) + 1);
            }else if(level >= 70 && level < 80){
                level = level - 70;
                devH = baseLevel + curveRange * (0.2f+dh1) + level * unitScale * dh2;
                if(devH - lastLevel > availableHeight / 4){
                    devH = lastLevel + availableHeight / 4;
                }
                levelCounts.put(4, getLevelCount(4) + 1);
            }else if(level >= 80 && level < 90){
                level = level - 80;
                devH = baseLevel + curveRange * (0.2f+dh1+dh2) + level * unitScale * 0.1f;
                if(devH - lastLevel > availableHeight / 4){
                    devH = lastLevel + availableHeight / 4;
                }
                levelCounts.put(5, getLevelCount(5) + 1);
            } else if (level >= 90 && level < 100){
                level = level - 80;
                devH = baseLevel + curveRange * (0.2f+dh1+dh2) + level * unitScale * 0.1f;
                levelCounts.put(6, getLevelCount(6) + 1);
            } else if (level >= 110 && level < 120){
                level = level - 80;
                devH = baseLevel + curveRange * (0.2f+dh1+dh2) + level * unitScale * 0.1f;
                levelCounts.put(7, getLevelCount(7) + 1);
            } else if (level >= 120 && level < 130){
                level = level - 80;
                devH = baseLevel + curveRange * (0.2f+dh1+dh2) + level * unitScale * 0.1f;
                levelCounts.put(8, getLevelCount(8) + 1);
            } else if (level >= 140 && level < 150){
                level = level - 80;
                devH = baseLevel + curveRange * (0.2f+dh1+dh2) + level * unitScale * 0.1f;
                levelCounts.put(9, getLevelCount(9) + 1);
            } else if (level >= 150){
                level = level - 80;
                devH = baseLevel + curveRange * (0.2f+dh1+dh2) + level * unitScale * 0.1f;
                levelCounts.put(10, getLevelCount(10) + 1);
            } else {
                devH = baseLevel;
                levelCounts.put(11, getLevelCount(11) + 1);
            }


            lastLevel = devH;

            //从左移除第一个，在尾部增加一个
            levels.remove(0);
            levels.add(devH);
        }
        updating = false;
        invalidate();
    }

    /**
     * Returns 0 for a band that has not been seen yet, so the first put for that band stores 1.
     */
    private int getLevelCount(int level) {
        return levelCounts.containsKey(level) ? levelCounts.get(level) : 0;
    }

    /**
     * Prints each band's count and its share of sampleCount, then clears the counts, so the next
     * report covers only later samples.
     */
    public void logStatistics() {
        if (levelCounts != null) {
            Logger.info("RecordSoundAnimView", levelCounts.toString());
            for (Map.Entry<Integer, Integer> entry : levelCounts.entrySet()) {
                int key = entry.getKey();
                int count = entry.getValue();
                // The percentage is truncated to a whole number before being stored as a float: 3
                // of 8 gives 37.0.
                float ratio = (int) (count / (float) (sampleCount) * 100);
                if (key == 0) {
                    Logger.info("RecordSoundAnimView", "代号" + key + "的区间在0-" + (key * 10 + 40) + "之间共出现" + count + "次 占总数" + sampleCount + "的 " + ratio + "%");
                } else if (key == 11) {
                    Logger.info("RecordSoundAnimView", "代号" + key + "的区间在<0处共出现" + count + "次 占总数" + sampleCount + "的 " + ratio + "%");
                } else {
                    // For keys 1 to 10 the label runs from 10k+30 to 10k+40, so key 3 prints
                    // 60-70.
                    int start = key * 10 + 40 - 10;
                    int end = key * 10 + 40;
                    Logger.info("RecordSoundAnimView", "代号" + key + "的区间在" + start + "-" + end + "之间共出现" + count + "次 占总数" + sampleCount + "的 " + ratio + "%");
                }
            }
            levelCounts.clear();
            sampleCount = 1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each bar is a line as tall as its stored height, split evenly above and below the
        // vertical center.
        if (levels != null && levels.size() > 0 && !updating) {
            for (int i = 0; i < levels.size(); i++) {
                // Shifting by half the stroke width puts the first bar's left edge at x = 0; each
                // later bar sits one barStep further right.
                canvas.drawLine(paintWidth / 2f + i * barStep,viewHeight/2f - levels.get(i) / 2f, paintWidth / 2f + i * barStep, viewHeight/2f + levels.get(i) / 2f, paint);//竖线
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // The row is rebuilt only when the measured width is non-zero and differs from the last
        // one, so a layout pass with the same width keeps the current bars.
        if (w > 0 && viewWidth != w) {
            viewWidth = w;
            viewHeight = h;
            availableHeight = (float) viewHeight - baseLevel;
            barRatio = availableHeight / this.heightDivisor;
            updateBars();
        }
    }

}
