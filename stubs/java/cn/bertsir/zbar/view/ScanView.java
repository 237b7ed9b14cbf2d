/*
 * Stand-in for the zbar scanner library's ScanView (the scan frame overlay): plain view, no drawing.
 * d() stops and e() starts the scan line; f() resets it.
 */
package cn.bertsir.zbar.view;

import android.content.Context;
import android.view.View;

public class ScanView extends View {
    private boolean scanning;

    public ScanView(Context context) {
        super(context);
    }

    public void setType(int type) {
    }

    public void setCornerColor(int color) {
    }

    public void setLineSpeed(int speed) {
    }

    public void setLineColor(int color) {
    }

    public void d() {
        scanning = false;
    }

    public void e() {
        scanning = true;
    }

    public void f() {
        scanning = false;
    }
}
