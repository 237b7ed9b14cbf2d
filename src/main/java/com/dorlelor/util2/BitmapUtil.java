/*
 * Converts, crops, scales and releases Android bitmaps. compressToSize calls scale and
 * compressToPng in a loop, shrinking an image until its PNG encoding fits a kilobyte limit. crop
 * draws a region into a new bitmap and recycles the source. When a step throws, the method prints
 * the exception and returns what it had built so far, or null.
 */
package com.dorlelor.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
	/**
	 * Returns null for a missing or recycled bitmap. When recycle is true, the source is recycled
	 * after encoding, so the caller must not draw it afterwards.
	 */
	public static byte[] compressToPng(Bitmap bitmap, boolean recycle) {
		if (bitmap == null)
			return null;
        if(bitmap.isRecycled())
			return null;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		if (recycle)
			bitmap.recycle();

		byte[] bytes = os.toByteArray();
		try {
			os.close();
		} catch (Exception e) {
			Logger.error("TAG", e.toString());
		}
		return bytes;
	}

	/**
	 * endX and endY act as the output width and height, because the source rectangle spans startX
	 * to startX+endX: crop(b, 10, 20, 100, 50) copies a 100x50 region whose top-left corner is at
	 * (10, 20).
	 */
	public static Bitmap crop(Bitmap bmap , int startX, int startY, int endX, int endY) 
	{
		Bitmap newbmp = null;
		try 
		{
			newbmp = Bitmap.createBitmap(endX, endY, Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas();
			cv.setBitmap(newbmp);
			Paint paint = new Paint();
			paint.setFilterBitmap(true);
			paint.setAntiAlias(true);
			Rect src = new Rect(startX, startY, startX + endX, startY + endY);
			RectF dst = new RectF(0, 0, endX, endY);
			cv.drawBitmap(bmap, src, dst, paint);
			cv.setBitmap(null);    
			// On success the source bitmap is recycled, so callers must not use it again.
			bmap.recycle();		
			if(bmap.isRecycled()){
				Logger.info("msg", "cutTpic has recyled");
				System.gc();
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return newbmp;
	}

	public static Bitmap compressToSize(Bitmap originalBitmap, double size) {
        if (originalBitmap == null)
            return null;
		try {
            if(originalBitmap.isRecycled())
                return null;
			byte[] bytes = compressToPng(originalBitmap, false);
			// Integer division floors to whole kilobytes, so an encoding of 2047 bytes counts as 1
			// KB.
			double originalSize = bytes.length / 1024;

			double proportion = 0.0;
			// Scale down until the PNG size in KB is no more than the limit
			while (originalSize > size) {
				// Dividing each side by the square root of the ratio shrinks the pixel area by
				// that ratio: 400 KB against a 100 KB limit gives 4, which halves both width and
				// height.
				proportion = originalSize / size;
					originalBitmap = BitmapUtil.scale(originalBitmap,
							originalBitmap.getWidth() / Math.sqrt(proportion),
							originalBitmap.getHeight() / Math.sqrt(proportion));
				if (originalBitmap != null) {
					byte[] compressedBytes = compressToPng(originalBitmap, false);
					originalSize = compressedBytes.length / 1024;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return originalBitmap;
	}

	public static Bitmap scale(Bitmap bitmap, double newWidth, double newHeight) {
        if (bitmap == null)
            return null;
        Bitmap dest = null;
		try {
            if(bitmap.isRecycled())
                return null;

            if(newWidth <= 0 || newHeight<= 0)
                return null;

			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			Matrix matrix = new Matrix();
            matrix.postScale((float)newWidth / width,(float)newHeight / height);
			dest = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height,
					matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dest;
	}

	public static void releaseImage(View view) {
		try {
			if (view != null) {
				if (view instanceof ImageView) {
					Drawable d = ((ImageView) view).getDrawable();
					if (d != null && d instanceof BitmapDrawable) {
						((BitmapDrawable) d).getBitmap();
					}
					((ImageView) view).setImageBitmap(null);
					if (d != null) {
						d.setCallback(null);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
