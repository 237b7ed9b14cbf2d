package com.dorlelor.views.mvideos;

import android.content.Context;
import android.util.AttributeSet;

/** The homework video player under the name this screen uses. */
public class MatchPlayer extends HWPlayer {
    public MatchPlayer(Context context) {
        super(context);
    }

    public MatchPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
