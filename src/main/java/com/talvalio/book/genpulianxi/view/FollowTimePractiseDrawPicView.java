/*
 * Lets the user draw freehand strokes with a finger, or erase them, on an offscreen ARGB bitmap
 * that is then copied to the screen. Touch events build one smoothed Path per gesture. After each
 * step the whole path is stroked onto the bitmap with the pen or eraser paint chosen by mode, and
 * invalidate makes onDraw copy the bitmap to the view. The bitmap exists only once layout has
 * given a positive size, so touches before then update the path but draw nothing.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

public class FollowTimePractiseDrawPicView extends View {
	int viewWidth;// 图片宽度
	int viewHeight;// 图片高度
	/**
	 * Only 1 and 2 are acted on; any other value makes touches build the path without drawing it.
	 */
	private int mode = 1;// 1 画笔模式, 2 橡皮模式
	private float lastX;
	private float lastY;
	private Path path;
	private Paint penPaint, eraserPaint;// penPaint画笔模式, eraserPaint橡皮模式
	private Bitmap cacheBitmap = null;
	private Canvas bitmapCanvas = null;
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * Stays 0, a fully transparent color, until setPenColor is called, because init reads it when
	 * it first creates the pen paint.
	 */
	private int penColor;// 画笔颜色
	private float penSize = 1.0f;// 画笔大小，默认1

	public FollowTimePractiseDrawPicView(Context context) {
		super(context);
		setFocusable(true);
		init();
	}

	private void touchMove(float x, float y) {
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		// A move shorter than 4 pixels on both axes is ignored and lastX/lastY stay put, so a slow
		// drag builds up distance until one axis reaches 4.
		if (dx >= 4 || dy >= 4) {
			// Curves to the midpoint of the previous and current points, with the previous point
			// as control, which smooths the line; e.g. last (0,0) and new (10,4) end the segment
			// at (5,2).
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
			if(mode ==1){
				// The whole path since touch-down is stroked again on every accepted move, so the
				// stroke is painted over itself on the bitmap.
				if (bitmapCanvas != null) {
					bitmapCanvas.drawPath(path, penPaint);
				}
			}
			if(mode ==2){
				if (bitmapCanvas != null) {
					bitmapCanvas.drawPath(path, eraserPaint);
				}
			}
		}
	}

	private void touchDown(float x, float y) {
		// Each gesture starts a fresh path, so earlier strokes remain only on the bitmap.
		path.reset();
		path.moveTo(x, y);
		lastX = x;
		lastY = y;
		if(mode ==1){
			if (bitmapCanvas != null) {
				bitmapCanvas.drawPath(path, penPaint);
			}
		}
		if(mode ==2){
			if (bitmapCanvas != null) {
				bitmapCanvas.drawPath(path, eraserPaint);
			}
		}
	}

	private void touchUp() {
		// Ends the stroke at the last accepted point, filling the gap left after the last
		// midpoint.
		path.lineTo(lastX, lastY);
		if(mode ==1){
			if (bitmapCanvas != null) {
				bitmapCanvas.drawPath(path, penPaint);
			}
		}
		if(mode ==2){
			if (bitmapCanvas != null) {
				bitmapCanvas.drawPath(path, eraserPaint);
			}
		}
	}

	/**
	 * The paints and the path are created only once. Each call made with a known size replaces the
	 * bitmap and its canvas, which wipes everything drawn so far.
	 */
	public void init() {
		if (penPaint==null) {
			penPaint = new Paint();
			penPaint.setAntiAlias(true);
			penPaint.setStyle(Paint.Style.STROKE);// 非填充
			penPaint.setStrokeCap(Paint.Cap.ROUND);
			penPaint.setStrokeJoin(Paint.Join.ROUND);// 结合处为圆弧
			penPaint.setColor(penColor);
			penPaint.setStrokeWidth(penSize);
		}
		if (eraserPaint==null) {
			eraserPaint = new Paint();
			// 用于“橡皮”
			eraserPaint.setAlpha(0);
			// With DST_IN and a source alpha of 0, the destination under the stroke is scaled by
			// zero alpha, so those pixels become transparent.
			eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			eraserPaint.setAntiAlias(true);
			eraserPaint.setDither(true);

			eraserPaint.setStyle(Paint.Style.STROKE);// 非填充
			eraserPaint.setStrokeJoin(Paint.Join.ROUND);// 结合处为圆弧
			eraserPaint.setStrokeWidth(penSize);
		}
		if (path == null) {
			path = new Path();
		}

		if (viewWidth > 0 && viewHeight > 0) {
			cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			bitmapCanvas = new Canvas(cacheBitmap);
		}
		invalidate();
	}

	public int getmMode() {
		return mode;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cacheBitmap != null && (!cacheBitmap.isRecycled())) {
			if (drawFilter != null) {
				canvas.setDrawFilter(drawFilter);
			}
			canvas.drawBitmap(cacheBitmap, 0, 0, null);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int tempWidth = getMeasuredWidth();
		int tempHeight = getMeasuredHeight();

		// Only a change of width rebuilds the bitmap; a change of height alone keeps the old
		// bitmap and its height.
		if (viewWidth != tempWidth && tempWidth> 0) {
			viewWidth = tempWidth;
			viewHeight = tempHeight;
			init();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		// Returning true for every event keeps MOVE and UP coming after DOWN; other actions are
		// consumed without drawing.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDown(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touchMove(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touchUp();
				invalidate();
				break;
		}
		return true;
	}

	public void setMode(int mmode) {
		mode = mmode;
	}

	/**
	 * 设置画笔颜色
	 * 
	 * @param penColor
	 */
	public void setPenColor(int penColor) {
		this.penColor = penColor;
		penPaint.setColor(penColor);
		invalidate();
	}
	
	
	/**
	 *  设置画笔大小
	 * @param penSize
	 */
	public void setPenSize(float penSize) {
		// Values under 1 are raised to 1, e.g. 0.5 gives a width of 1, and the pen and eraser
		// always share this width.
		if (penSize < 1) {
			this.penSize = 1;
		}else{
			this.penSize = penSize;
		}
		penPaint.setStrokeWidth(this.penSize);
		eraserPaint.setStrokeWidth(this.penSize);
		invalidate();
	}
	
	public void setmMode(int mmode) {
		mode = mmode;
	}
}
