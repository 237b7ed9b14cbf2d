/*
 * Adds five star TextViews in the constructor and colours the first starCount of them gold and the
 * rest grey. A star tap works only while the view is enabled and clickable; it sets the rating to
 * that star's number, then tells the listener and passes this view as obj. setStar called directly
 * never notifies.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Five stars in a row; a tap on a star rates that many (when clickable) and tells the listener. */
public class RatingBarView extends LinearLayout {
    private static final int MAX = 5;
    private static final int ON = 0xffffb400, OFF = 0xffcccccc;

    public interface OnRatingListener {
        void onRating(Object obj, int rating);
    }

    private int starCount;
    private OnRatingListener listener;
    private boolean starsClickable = true;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX; i++) {
            final int rating = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(22);
            star.setPadding(4, 0, 4, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEnabled() || !starsClickable) return;
                    setStar(rating, false);
                    if (listener != null) listener.onRating(RatingBarView.this, rating);
                }
            });
            addView(star);
        }
        setStar(0, false);
    }

    public void setStar(int count, boolean animate) {
        // Clamps to 0..5, so 7 becomes 5 and -1 becomes 0. Star i is lit when i < starCount, so a
        // rating of 3 lights the first three stars.
        starCount = Math.max(0, Math.min(MAX, count));
        for (int i = 0; i < MAX; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < starCount ? ON : OFF);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // The flag is kept separately because taps land on the star children, not on this view.
        starsClickable = clickable;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.listener = listener;
    }
}
