/*
 * Shows a practice score as horizontally paged images, with a cyan cursor line that the user
 * places by tapping. One Scroller drives scrolling, and its final X divided by the view width
 * defines the current page. Gestures start scroller moves, and on release snapToPage or a fling
 * settles on a whole page. As the page changes, loadNeighbors and prepareNeighbors load the pages
 * beside it and release those two away, and onDraw paints only the previous, current and next
 * page. A tap is mapped to a line and an x position, converted into a time and a bar, and passed
 * to the metronome view.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.dorlelor.util2.Logger;
import com.talvalio.book.genpulianxi.PractiseController;
import com.talvalio.book.genpulianxi.model.MusicBarModel;

import java.util.ArrayList;
import java.util.List;

public class FollowTimePractiseView extends View implements View.OnTouchListener {
	private Scroller scroller;

	private int maxScroll = 0;
	int viewWidth;
	private int pageCount = 0;      //总页数
	private float startOffset;
	private float lineHeight;
	private int lineCount;

	private FollowTimePractiseMetronomeView metronome;
	private Paint paint;
	private int cursorX;       //光标x
	private int cursorTop;
	/**
	 * Each entry is a [top, bottom] y range of one line on a page; handleTap picks the first range
	 * containing the touch.
	 */
	private float[][] lineRanges;

	private float scrollMinX;
	private float scrollMaxX;
	private List<FollowTimeImageDrawer> pages = new ArrayList<>();
	private int currentPage;
	private int linesPerPage;

	public FollowTimePractiseView(Context context) {
		super(context);
		init(context);
	}

	public FollowTimePractiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Divides the scroller's final X by the page width and clamps the result to 0..pageCount-1;
	 * with pageCount 0 the clamp gives -1 and then 0, and with width 0 the page is 0.
	 */
	private int getCurPage() {
		int page = 0;
		if (scroller != null && viewWidth != 0) {
			int sx = scroller.getFinalX();
			// 获取的是滚动处于哪个X位置
			int cp = sx / viewWidth;
			if (cp >= pageCount) cp = pageCount - 1;
			page = cp;
			if (page < 0) page = 0;
		}
		return page;
	}

	private void syncCurrentPage() {
		int page = getCurPage();
		if (page != currentPage) {
            currentPage = page;
        }

	}

	private void snapToPage() {
		int sx = getCurScrollerX();
		Logger.error("msg", "xxx" + sx);
		// Resets the gesture state so the following release does not snap again.
		touchState = 0;
		if (currentPage >= 0 && currentPage < pageCount) {
			//计算得到当前页的div
			int pl = currentPage * viewWidth + viewWidth; //当前页右侧位置
			// With width 1000 and page 1 the right edge is at 2000: final X 1600 leaves 400 and
			// goes to the next page, 400 leaves 1600 and goes back, and 600 leaves 1400 and
			// returns to page 1.
			int pg = pl - sx;
			if (pg <= viewWidth / 2) {
				Logger.error("msg", "xxx移动到下一页");
				scrollToPage(currentPage + 1, 1);
			} else if ((pg >= viewWidth + viewWidth / 2)) {
				//前一页
				Logger.error("msg", "xxx移动到前一页");
				scrollToPage(currentPage - 1, -1);
			} else {
				Logger.error("msg", "xxx复原当前页");
				scrollToPage(currentPage, 0);
			}
		}
	}

	private int touchState;

	/**
	 * 预加载临近页图片
	 * 获得前后页的对象，然后设置他们的图片
	 */
	private void loadNeighbors(int direction) {
		try {
			// 判断方向来移动图片
			if (direction == 1) {
				// 下移
				int now = currentPage + 1;
				if (now < pageCount) {
					pages.get(now).showImages();
				}
			} else if (direction == -1) {
				// 也就是上移
				int now = currentPage - 1;
				if (now >= 0) {
					pages.get(now).showImages();
				}
			} else {
				// 当前页，上一页，下一页等得到图片
				int now = currentPage + 1;
				if (now < pageCount) {
					pages.get(now).showImages();
				}
				if (currentPage >= 0 && currentPage < pageCount) {
					pages.get(currentPage).showImages();
				}
				now = currentPage - 1;
				if (now >= 0) {
					pages.get(now).showImages();
				}

			}
			postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 释放远处页图片内存
	 */
	private void prepareNeighbors(int direction) {
		try {
			// Releases the page two steps behind the move (two before on 1, two after on -1, both
			// on 0), so loaded images follow currentPage.
			if (direction == 1) {
				// 下移
				int now = currentPage - 2;
				if (now >= 0) {
					pages.get(now).clearMemory();
				}
			} else if (direction == -1) {
				// 也就是上移
				int now = currentPage + 2;
				if (now < pageCount) {
					pages.get(now).clearMemory();
				}
			} else {
				// 释放前后第二页的图片
				int now = currentPage - 2;
				if (now >= 0) {
					pages.get(now).clearMemory();
				}
				now = currentPage + 2;
				if (now < pageCount) {
					pages.get(now).clearMemory();
				}

			}
			postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 滚动到指定页，永远从指定页开始看起
	 */
	private void scrollToPage(int index, int direction) {
		// An out-of-range index leaves currentPage unchanged, so the code below scrolls back to
		// the current page instead.
		if (index >= 0 && index < pageCount) {
			currentPage = index;
			loadNeighbors(direction);
			prepareNeighbors(direction);
		}

		Logger.error("msg", "xxxtopage=" + index + "cp" + currentPage);
		int page = currentPage * viewWidth;
		int sx = getCurScrollerX();
		int dsx = sx - page;
		Logger.error("msg", "xxxtopage=" + index + "pl" + page + "x" + sx + "ds" + dsx);
		// Moves by the gap from the scroller's final X to the page start: page 2 of width 1000
		// with final X 1700 gives dsx -300, a scroll of +300 to 2000.
		startScroll(-dsx, 0);
	}

	protected void startScroll(int distanceX, int distanceY) {
		// Starts from the final position, not the current one, so a new move chains onto the
		// target of any running animation.
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), distanceX, distanceY);
		invalidate();
	}


	private int flingThreshold;// 滑动到的阈值

	private void init(Context context) {
		// Minimum horizontal fling velocity, in pixels per second as GestureDetector reports it,
		// that turns a page.
		flingThreshold = 1000;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.CYAN);
		paint.setStrokeWidth(5.0f);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureListener());
		setOnTouchListener(this);
	}

	private List<MusicBarModel> bars = new ArrayList<>();
	private long totalLength = 4320;
	private long totalDuration = 68000;
	private int currentBarIndex = 0;
	private float speed = 1.0f;

	private float lineStartX;
	private float lineEndX;

	public void setGenPaiZView(FollowTimePractiseMetronomeView metronomeView) {
		this.metronome = metronomeView;

	}

	public void setClipViewListener(PractiseController eventListener) {

	}


	@Override
	public void computeScroll() {
		// While the animation runs, each frame copies the scroller's position into the view's
		// scroll and asks for another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}

		super.computeScroll();
	}

	private void drawPages(Canvas canvas) {
		// Only the previous, current and next page are drawn; each gets a label built from the
		// tapped time and bar index.
		int index = currentPage - 1;
		if (index >= 0 && index < pageCount) {
			FollowTimeImageDrawer pd = pages.get(index);
			pd.draw(canvas, currentTime + "小结=" + currentBarIndex);
		}
		index = currentPage;
		if (index >= 0 && index < pageCount) {
			FollowTimeImageDrawer pd = pages.get(index);
			pd.draw(canvas, currentTime + "小结=" + currentBarIndex);
		}
		index = currentPage + 1;
		if (index >= 0 && index < pageCount) {
			FollowTimeImageDrawer pd = pages.get(index);
			pd.draw(canvas, currentTime + "小结=" + currentBarIndex);
		}
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawPages(canvas);

		// cursorX is in content coordinates, so after scrollTo the line lands over the tapped
		// point.
		canvas.drawLine(cursorX, cursorTop, cursorX, (int) (cursorTop + lineHeight), paint);
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int w = getWidth();
		int h = getHeight();
		if (w != viewWidth) {
			viewWidth = w;
		}
	}

	private void updateCurrentBar() {
		if (bars != null && bars.size() > currentBarIndex) {
			MusicBarModel mbm = bars.get(currentBarIndex);
			long div = (long) mbm.getDsDst(); //一个小节的划分
			updateBarScale(mbm.gettTime(), div);
		}
	}

	private void updateBarScale(long dt, long tt) {
		PointF p = computeScale(tt, (long) (dt * speed));
		if (p != null) {
			float sx = p.x;
			float sy = p.y;
		}
	}

	public void setSpeed(float value) {
		speed = value;
	}

	private PointF computeScale(long deto, long absl) {
		PointF p = new PointF();
		p.x = 1;
		p.y = 1;
		float scale = 1;
		// v is deto over absl, and the scale starts at its inverse; below 5, p.y steps through 1,
		// 2, 3 until p.y / v reaches 5. For example, deto 2 and absl 4 give v 0.5 and end with p.y
		// 3 and p.x 6.
		float v = (float) deto / absl;
		scale = 1 / v;
		if (scale < 5f) {
			for (int i = 1; scale < 5f; i++) {
				p.y = i;
				scale = p.y / v;
			}
		}
		p.x = scale;
		return p;
	}

	private int lineIndex;
	private int pageIndex;
	private long currentTime;
	private GestureDetector gestureDetector;


	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Logger.error("msg", "onDoubleTap");
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			Logger.error("msg", "onDown");
			// State 1 marks a touch start; onScroll sets 3 and onFling 4, and onTouch reads the
			// last value on release.
			touchState = 1;
			syncCurrentPage();
			return super.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
			Logger.error("msg", "onFling" + vX + "cupage" + currentPage);
			touchState = 4;
			// Below 1000 snapToPage settles the page; otherwise a leftward fling, with negative
			// velocity, goes to the next page and a rightward one to the previous.
			if (Math.abs(vX) < flingThreshold) {//没到阈值，回到当前页
				snapToPage();
			} else if (vX < 0) {
				scrollToPage(currentPage + 1, 1);
			} else {
				scrollToPage(currentPage - 1, -1);
			}
			return super.onFling(e1, e2, vX, vY);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			Logger.error("msg", "onLongPress");
			super.onLongPress(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
			touchState = 3;
			// The last page starts at (pageCount - 1) widths, so 3 pages of width 1000 allow 0 to
			// 2000.
			maxScroll = Math.max(0, (pageCount - 1) * viewWidth);
			int sx = getCurScrollerX();
			// distX is positive when the finger moves left, so x is the target position; targets
			// past either edge are cut to 0 or maxScroll.
			float x = sx + distX;
			if (x <= 0) {
				// 滚动到左边界
				if (sx > 0) {
					startScroll(-sx, 0);
				} else {
					startScroll(0, 0);
				}
			} else if (x > maxScroll) {
				float xx = maxScroll - sx;
				if (xx > 0) {
					startScroll((int) xx, 0);
				} else {
					startScroll(0, 0);
				}
			} else {
				startScroll((int) distX, 0);
			}
			return false;

		}

		@Override
		public void onShowPress(MotionEvent e) {
			Logger.error("msg", "onShowPress");
			super.onShowPress(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Logger.error("msg", "onSingleTapUp");
			float y = e.getY();
			float x = e.getX();
			Logger.error("msg", "onSingleTapUp" + y);
			handleTap(x, y);
			return super.onSingleTapUp(e);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (viewWidth != 0 && scroller != null) {
				// Snaps only when the last gesture was a plain scroll; a fling has already chosen
				// a page.
				if (touchState == 3 && touchState != 4) {
					snapToPage();
				}
			}
		}
		return true;
	}

	private float linePosition;
	private long getTimeFromLineX() {
		//首尾布谱小结有所不同，首个小结剩余距离画左侧，尾部小结画右侧的距离。
		//计算在整张布谱的位置
		int currentLine = this.lineIndex + 1 + linesPerPage * pageIndex; //行数
		float pl = 0f;

		if (lineCount == 1) {
			pl = cursorX - lineStartX;
		} else if (lineCount == 2) {
			if (currentLine == 1) {
				pl = cursorX - lineStartX;
			} else {
				pl = cursorX - lineEndX - pageIndex * viewWidth + startOffset;
			}
		} else {
			if (currentLine == 1) {
				//首行
				pl = cursorX - lineStartX;
			} else if (currentLine == lineCount) {
				//尾行
				pl = cursorX - scrollMinX - pageIndex * viewWidth + startOffset + pageWidthStep * (currentLine - 2);
			} else {
				pl = cursorX - scrollMinX - pageIndex * viewWidth + startOffset + pageWidthStep * (currentLine - 2);
			}
		}

		linePosition = pl;
		//获得总行长度
		float mo = pl / totalLength;
		long curTime = (long) (mo * totalDuration);
		if (curTime > totalDuration) {
			curTime = totalDuration;
		}
		return curTime;
	}

	private float pageWidthStep;


	private void handleTap(float x, float y) {
		// sx为滚动的X轴，第一次为0
		int sx = getCurScrollerX();
		int pg = Math.abs(sx / viewWidth);//当前页

		float curMinX = scrollMinX;
		float curMaxX = scrollMaxX;
		Logger.error("msgmsg", "p" + pg + "sx" + sx + "curMaxX" + curMaxX + "curMinX" + curMinX+"xxx"+x);
		//判断y坐标在行内
		int index = -1;
		for (int i = 0; lineRanges != null && i < lineRanges.length; i++) {
			float rangeMin = lineRanges[i][0];
			float rangeMax = lineRanges[i][1];
			if (y >= rangeMin && y <= rangeMax) {
				index = i;
				break;
			}
		}
		boolean inCanvas = false;//是否在X轴范围内
		if (index >= 0) {
			inCanvas = true;
			//判断X轴
			int yc = index + 1 + linesPerPage * pg;
			if (yc < 0 || yc > lineCount) {
				Logger.error("msgmsg", "触摸点乐谱Y轴外");
				return;
			}
			// yc is the line number across all pages; the first line starts at lineStartX and the
			// last ends at lineEndX instead of the scroll bounds, and x must lie strictly inside.
			if (yc == 1) {
				curMinX = lineStartX;
			}
			if (yc == lineCount) {
				curMaxX = lineEndX;
			}
			if (x <= curMinX || x >= curMaxX) {
				inCanvas = false;
			}

			if (inCanvas) {
				pageIndex = pg;
				lineIndex = index;
				// Adding the page offset stores the point in content coordinates, matching the
				// scrolled canvas.
				cursorX = (int) (x + pg * viewWidth);
				cursorTop = (int) lineRanges[index][0];
				currentTime = getTimeFromLineX();

				if (bars != null) {
					for (int i = 0; i < bars.size(); i++) {
						MusicBarModel part = bars.get(i);
						if (part == null) continue;
						float sxx = part.getsX();
						float exx = part.geteX();
						float at = part.getPauseDs();
						int bt = part.getFt();
						// A bar matches when linePosition is above its start and at most its end,
						// so a point on a shared boundary belongs to the earlier bar.
						if (linePosition <= exx && linePosition > sxx) {
							currentBarIndex = i;
							if (metronome != null) {
								// Passes the offset into the bar, its pauseDs step and its ft
								// count; with true the metronome records the position without
								// sounding.
								metronome.playBeat(linePosition - sxx, at, bt, true);
							}
							break;
						}
					}
					updateCurrentBar();
				}
				invalidate();

			} else {
				Logger.error("msgmsg", "触摸点乐谱X轴外");
			}
		} else {
			Logger.error("msgmsg", "触摸Y轴外面");
		}

	}

	private int getCurScrollerX() {
		int sx = 0;
		if (scroller != null) {

			sx = scroller.getFinalX();
		}
		return sx;
	}

	/**
	 * Builds 17 bars with dsSrc 247 and bt 4, using ft 2 for the bar at index 2 and ft 4 for the
	 * rest, each with its index as position.
	 */
	private List<MusicBarModel> getMusicBarModels() {
		List<MusicBarModel> list = new ArrayList<>();
		for (int i = 0; i < 17; i++) {
			MusicBarModel mbm = new MusicBarModel();
			if (i == 2) {
				mbm.setDsSrc(247);
				mbm.setFt(2);
				mbm.setBt(4);
			} else {
				mbm.setDsSrc(247);
				mbm.setFt(4);
				mbm.setBt(4);
			}
			mbm.setPosition(i);
			list.add(mbm);
		}
		return list;
	}

}
