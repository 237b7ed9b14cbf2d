/*
 * Stand-in for the cocos2d-x engine's JavaScript bridge. There is no script engine here: a script
 * handed to the game is logged under this class's name and not run.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String value) {
        Log.d(TAG, value);
        return 0;
    }
}
