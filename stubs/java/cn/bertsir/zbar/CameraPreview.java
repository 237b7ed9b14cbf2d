/*
 * Stand-in for the zbar scanner library's CameraPreview: there is no camera here. Between d()
 * (start) and f() (stop), a code that a test hands to decoded() reaches the scan callback, as a
 * decoded camera frame would.
 */
package cn.bertsir.zbar;

import android.content.Context;
import android.widget.FrameLayout;

import cn.bertsir.zbar.Qr.ScanResult;

public class CameraPreview extends FrameLayout {
    private m callback;
    private boolean previewing;
    private boolean flash;
    private float zoom = 1f;

    public CameraPreview(Context context) {
        super(context);
    }

    public void setScanCallback(m callback) {
        this.callback = callback;
    }

    public void d() {
        previewing = true;
    }

    public void f() {
        previewing = false;
    }

    public void setFlash(boolean on) {
        flash = on;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public boolean decoded(String content) {
        if (!previewing || callback == null) {
            return false;
        }
        ScanResult result = new ScanResult();
        result.setContent(content);
        result.setType(1);
        callback.a(result);
        return true;
    }
}
