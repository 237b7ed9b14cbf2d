/*
 * Launches PicCropActivity on a 400×300 solid blue PNG written to the cache directory, with
 * whScale 1; AppContext and ScreenUtils are initialised first. Each test taps the done view, waits
 * for the activity to finish, then checks result code 200 and decodes the file named by the
 * "picUrl" extra. The first test also checks where the title bar sits. The second first drags the
 * picture with synthetic touch events, drawing the root after each step, and still expects a
 * non-empty square.
 */
package com.dorlelor.views.view_common.picture_cropping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorlelor.R;
import com.dorlelor.app.AppContext;
import com.dorlelor.util2.ScreenUtils;
import com.talvalio.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Cropping a picture returns the cropped file under "picUrl" with result 200. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PicCropActivityTest {

    @Test
    public void completeSavesTheFramedSquare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ScreenUtils.init(app);
        File source = new File(app.getCacheDir(), "pick.png");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(source)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // whScale 1 goes with the square-result assertions at the end of each test.
        Intent intent = new Intent(app, PicCropActivity.class).putExtra("picUrl", source.getAbsolutePath()).putExtra("whScale", 1f);
        ActivityController<PicCropActivity> controller = Robolectric.buildActivity(PicCropActivity.class, intent).setup().visible();
        PicCropActivity screen = controller.get();

        // The title bar with its labelled "done" shows above the picture, not under it.
        android.widget.TextView complete = screen.findViewById(R.id.tv_crop_complete);
        int[] done = new int[2], frame = new int[2];
        complete.getLocationInWindow(done);
        screen.findViewById(R.id.crop_pci).getLocationInWindow(frame);
        // The done view must be shown and labelled, and its bottom edge (window top plus height)
        // must sit at or above the crop frame's top in window coordinates.
        assertTrue(complete.isShown() && complete.getText().length() > 0 && done[1] + complete.getHeight() <= frame[1]);
        Finger.tap(complete);
        // Polls up to 200 times 20 ms, about 4 s. Sleeping lets work off the looper progress, and
        // idling runs what it posts back; the loop ends as soon as the activity is finishing.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(200, shadow.getResultCode());
        File cropped = new File(shadow.getResultIntent().getStringExtra("picUrl"));
        assertTrue(cropped.exists());
        Bitmap result = BitmapFactory.decodeFile(cropped.getAbsolutePath());
        // A square result shows the crop followed the frame's 1:1 shape and not the 400×300
        // source.
        assertEquals(result.getWidth(), result.getHeight());
    }

    /** The picture dragged right by more than half the frame still crops to the part it covers. */
    @Test
    public void pictureDraggedFarRightIsStillCropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ScreenUtils.init(app);
        File source = new File(app.getCacheDir(), "pick.png");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(source)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, PicCropActivity.class).putExtra("picUrl", source.getAbsolutePath()).putExtra("whScale", 1f);
        PicCropActivity screen = Robolectric.buildActivity(PicCropActivity.class, intent).setup().visible().get();
        // Lets 100 ms of looper time pass so views have laid out and have sizes before touch
        // points are computed from them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // One finger drags the picture right by 60% of the frame's width; the screen draws each step.
        View frame = screen.findViewById(R.id.crop_pci);
        View root = screen.findViewById(R.id.rl_crop_root);
        // An offscreen bitmap the size of the root, so each root.draw runs the views' drawing as a
        // visible screen would.
        Canvas screenCanvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        root.draw(screenCanvas);
        // The finger starts 20% into the frame and at its vertical centre, then moves to 50% and
        // 80%: a drag of 60% of the width. With a frame at left 0 and 1000 px wide, x goes 200,
        // 500, 800.
        float x = frame.getLeft() + frame.getWidth() * 0.2f, y = frame.getTop() + frame.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        float[] path = {x, x + frame.getWidth() * 0.3f, x + frame.getWidth() * 0.6f};
        // Every event shares the same down time; the final 0 is the meta state.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (float px : path) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, px, y, 0));
            root.draw(screenCanvas);
        }
        // Lifts at the last move position so the up event adds no extra motion.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, path[2], y, 0));

        Finger.tap(screen.findViewById(R.id.tv_crop_complete));
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(200, shadowOf(screen).getResultCode());
        Bitmap result = BitmapFactory.decodeFile(shadowOf(screen).getResultIntent().getStringExtra("picUrl"));
        // A width above zero shows the dragged picture still overlapped the frame when cropped.
        assertTrue(result.getWidth() > 0 && result.getWidth() == result.getHeight());
    }
}
