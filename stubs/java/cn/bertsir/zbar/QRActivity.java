/*
 * Stand-in for the zbar scanner library's scan screen: it has no camera, so it decodes nothing and
 * closes; the caller reads SCAN_RESULT from the result a test hands back.
 */
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Bundle;

public class QRActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
