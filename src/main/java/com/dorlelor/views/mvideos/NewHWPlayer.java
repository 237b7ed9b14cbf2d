package com.dorlelor.views.mvideos;

import android.content.Context;
import android.util.AttributeSet;

/** The homework video player under the name this screen uses. */
public class NewHWPlayer extends HWPlayer {
    public NewHWPlayer(Context context) {
        super(context);
    }

    public NewHWPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
