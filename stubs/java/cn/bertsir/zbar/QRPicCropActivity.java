/*
 * Stand-in for the zbar scanner library's picture crop screen: it copies the picked picture
 * ("mPicUrl") uncropped to "TempPath" and returns RESULT_OK, or RESULT_CANCELED when it can't.
 */
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class QRPicCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Files.copy(new File(getIntent().getStringExtra("mPicUrl")).toPath(),
                    new File(getIntent().getStringExtra("TempPath")).toPath(), StandardCopyOption.REPLACE_EXISTING);
            setResult(RESULT_OK);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
