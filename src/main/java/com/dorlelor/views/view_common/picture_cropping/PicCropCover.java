/*
 * Draws the crop frame over the image: a translucent black layer across the whole view with a
 * clear hole at the crop rectangle, then a white outline around that hole. The rectangle is
 * recomputed on every draw from the view size and the ratio set through setScale. In each case it
 * is centered in the view.
 */
package com.dorlelor.views.view_common.picture_cropping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.util2.DensityUtil;

public class PicCropCover extends View {
    private RectF viewRect;
    private RectF cropRect;
    private RectF borderRect;

    /**
     * overlay 笔
     */
    private Paint overlayPaint;
    private Paint clearPaint;
    private Paint borderPaint;
    private float scale;//图片之间的比列

    public PicCropCover(Context context) {
        this(context, null);
    }

    public PicCropCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(0x90000000);
        overlayPaint.setStyle(Paint.Style.FILL);
        //software layer so that the CLEAR xfermode cuts the crop area out of the overlay
        setLayerType(View.LAYER_TYPE_SOFTWARE, overlayPaint);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(0xFFFFFF);
        clearPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        int   outlineWidth = DensityUtil.dip2px(context, 2);
        overlayPaint.setStrokeWidth(outlineWidth);

        viewRect = new RectF();
        cropRect = new RectF();
        borderRect = new RectF();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        int cropWidth = w * 1;
        viewRect.set(0, 0, w, h);
        //通过宽高比例算出裁剪框的位置
        if (this.scale==0) {//1:1
            int diffH = (h - cropWidth) / 2;
            cropRect.set(0, diffH, w, diffH + cropWidth);
              borderRect.set(0, diffH, w, diffH + cropWidth);
        } else {//获取对应宽高比例的裁剪
            // realH is the rounded height that the full view width needs at this ratio. In a
            // 1080x1920 view, ratio 0.5 gives 2160, which is too tall, so the frame is 1920 high
            // and 960 wide from left 60. Ratio 1.5 gives a frame 720 high from top 600.
            int realH = (int) (w / this.scale + 0.5);
              if (realH>h){//高超了顶部
                  int realW=   (int) (h * this.scale + 0.5);
                  int diffW = (w - realW) / 2;//左右居中
                  cropRect.set(diffW, 0, diffW + realW, h);
                  borderRect.set(diffW, 0, diffW + realW, h);
              }else{
                  int diffH = (h - realH) / 2;//顶部底部居中
                  cropRect.set(0, diffH, w, diffH + realH);
                  borderRect.set(0, diffH, w, diffH + realH);
              }
        }

        canvas.drawRect(viewRect, overlayPaint);
        // CLEAR wipes the overlay already drawn inside cropRect. The xfermode is reset right after
        // so the next frame's full overlay paints normally.
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(cropRect, overlayPaint);
        overlayPaint.setXfermode(null);
        canvas.drawRect(borderRect, borderPaint);

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置宽高比
     */
    public void setScale(float scale){
        // A negative ratio is taken as its absolute value, and invalidate redraws the frame with
        // the new rectangle.
        this.scale=Math.abs(scale);
        invalidate();
    }

}
