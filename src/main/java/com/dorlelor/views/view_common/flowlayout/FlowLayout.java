/*
 * Lays out visible children left to right, wrapping to a new row when the next child and its
 * margins would not fit the width, and stacks the rows downward. onMeasure measures each visible
 * child and adds up row heights to size the view, unless a dimension is EXACTLY. onLayout repeats
 * the same wrapping pass to fill rows, rowHeights and rowWidths, then places each row's children
 * from a start position set by gravity. Both passes cast child params to MarginLayoutParams, which
 * the generateLayoutParams overrides supply.
 */
package com.dorlelor.views.view_common.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
	/**
	 * These three lists are rebuilt on each onLayout call and run in parallel: index i holds row
	 * i's children, its tallest child height with vertical margins, and its summed width with
	 * horizontal margins.
	 */
	protected List<List<View>> rows = new ArrayList<List<View>>();
	protected List<Integer> rowHeights = new ArrayList<Integer>();
	protected List<Integer> rowWidths = new ArrayList<Integer>();
	/**
	 * -1, the default, left-aligns each row, 0 centres it and 1 right-aligns it inside the
	 * padding.
	 */
	private int gravity=-1;
	/**
	 * This is the row being filled during onLayout; it is replaced by a new list on each wrap
	 * because rows now holds the old one.
	 */
	private List<View> currentRow=new ArrayList<View>();
	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected LayoutParams generateDefaultLayoutParams() {

		return new FlowLayout.MarginLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

	}
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {

		return new FlowLayout.MarginLayoutParams(getContext(), attrs);

	}
	/**
	 * 设置排列方式的左中右（-1 靠左，0 居中，1 靠右）
	 * 
	 * @param gravity
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Clearing first stops repeated layout passes from appending duplicate rows.
		rows.clear();
		rowHeights.clear();
		rowWidths.clear();
		currentRow.clear();
		int screenWidth = getWidth();
		// 当前子View的高和宽
		int height = 0;
		int width = 0;
		int lineHeight = 0;// 单行的高度
		int lineWidth = 0;// 单行的总宽度

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;
			MarginLayoutParams lp = (MarginLayoutParams) child
					.getLayoutParams();
			width = child.getMeasuredWidth();
			height = child.getMeasuredHeight();

			// 如果需要换行
			if (lineWidth + width + lp.leftMargin + lp.rightMargin
					+ getPaddingLeft() + getPaddingRight() > screenWidth) {
				// 记录这一行所有的View以及高宽
				rowHeights.add(lineHeight);
				// The full row is stored before the wrapping child joins, so that child opens the
				// next row.
				rows.add(currentRow);
				rowWidths.add(lineWidth);
				// 重置行的宽和高
				lineHeight = height + lp.topMargin + lp.bottomMargin;
				lineWidth = 0;
				currentRow = new ArrayList();
			}

			// Row width counts margins only; padding enters the wrap test, so a row fits while its
			// content plus both paddings stays within getWidth().
			lineWidth += width + lp.leftMargin + lp.rightMargin;
			lineHeight = Math.max(lineHeight, height + lp.topMargin
					+ lp.bottomMargin);
			currentRow.add(child);
		}
		// 处理最后一行
		rowHeights.add(lineHeight);
		// The last row is never closed inside the loop, so it is stored here.
		rowWidths.add(lineWidth);
		rows.add(currentRow);

		// 设置子View的位置
		int left = getPaddingLeft();
		int top = getPaddingTop();

		int lineNum = rows.size();
		for (int i = 0; i < lineNum; i++) {
			// 每一行的所有的Views
			currentRow = rows.get(i);
			lineHeight = rowHeights.get(i);
			width=rowWidths.get(i);
			if(gravity!=-1){
				switch (gravity) {
				case 0:
					// Centring example: with getWidth() 300, row width 200 and left padding 10,
					// the row starts at (300-200)/2+10 = 60.
					left = (screenWidth-width)/2+getPaddingLeft();
					break;
				case 1:
					left = screenWidth - width - getPaddingRight();
					break;
				}
			}else{
				left = getPaddingLeft();
			}
			int listSize = currentRow.size();
			for (int j = 0; j < listSize; j++) {
				View child = currentRow.get(j);
				if (child.getVisibility() == View.GONE)
					continue;
				MarginLayoutParams lp = (MarginLayoutParams) child
						.getLayoutParams();
				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();
				child.layout(lc, tc, rc, bc);
				left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			// 设置top
			top += lineHeight;
		}

	};

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		int width = 0;
		int height = 0;
		int lineWidth = 0;
		int lineHeight = 0;

		int cCount = getChildCount();

		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);

			// A gone child that is also the last one must still close the open row, because
			// continue skips the end-of-loop flush below.
			if (child.getVisibility() == GONE)
			{
				if (i == cCount - 1)
				{
					width = Math.max(lineWidth, width);
					height += lineHeight;
				}
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams lp = (MarginLayoutParams) child
					.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin
					+ lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin
					+ lp.bottomMargin;

			// Wrap example: with 200 px available, children 100 and 120 wide form two rows, so
			// width becomes 120 and height is the sum of both line heights.
			if (lineWidth + childWidth > sizeWidth - getPaddingLeft()
					- getPaddingRight()) 
			{
				width = Math.max(width, lineWidth);// 取最大的
				lineWidth = childWidth; // 重新开启新行，开始记录
				// 叠加当前高度
				height += lineHeight;
				// 开启记录下一行的高度
				lineHeight = childHeight;
			} else
			{
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}

			// 最后一个控件
			if (i == cCount - 1)
			{
				width = Math.max(lineWidth, width);
				height += lineHeight;
			}

		}

		setMeasuredDimension(
				modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width
						+ getPaddingLeft() + getPaddingRight(),
				modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height
						+ getPaddingTop() + getPaddingBottom());

	}

	


}
