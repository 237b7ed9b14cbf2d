/*
 * Drives the app screen by screen from the splash. For up to four screens, show prints the visible
 * texts and saves a PNG. Then waitForNext polls for the next started intent, clicking any
 * clickable "同意" text along the way, and the named activity is built from that intent. The run
 * stops early when no next screen starts within 200 polls.
 */
package com.talvalio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): runs the app under Robolectric from its manifest, as a phone
 * would, against the stand-in server. BaseApplication starts, SplashAcitivity shows, and each screen
 * the app opens next is started in turn; for each one the visible texts are printed and a PNG is
 * saved under target/screens/. A first launch's agreement dialog is agreed to, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final String AGREE = "同意";
    /**
     * Counts screens across the run and numbers both the printed heading and the PNG file name.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        stubserver.StubServer.ensureStarted();
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        Activity activity = Robolectric.buildActivity(SplashAcitivity.class).setup().get();
        // At most four screens are visited, and the loop ends early when no next intent arrives.
        for (int screen = 0; screen < 4 && activity != null; screen++) {
            show(activity);
            Intent next = waitForNext(activity);
            if (next == null) break;
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private Intent waitForNext(Activity activity) throws Exception {
        for (int i = 0; i < 200; i++) {
            // The first launch's agreement shows over the screen; a person reads it and agrees.
            View agree = find(activity.getWindow().getDecorView(), AGREE);
            // performClick is called directly, on every poll in which the control is still found,
            // rather than through a touch.
            if (agree != null) agree.performClick();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return null;
    }

    private View find(View view, String text) {
        // Each view's own visibility is checked, so a subtree under any view that is not VISIBLE
        // is skipped.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && view.isClickable() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        dump(activity.getClass().getName(), activity.getWindow().getDecorView());
    }

    private void dump(String title, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== Screen " + (++shot) + ": " + title);
        for (String text : texts) System.out.println("   " + text);
        // A root that has not been laid out has zero size, so a 480 by 800 bitmap is used instead
        // and createBitmap always gets positive sizes.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Runs of characters other than letters, digits and dots become "_". For example, screen 1
        // of com.talvalio.SplashAcitivity is saved as "1-com.talvalio.SplashAcitivity.png".
        File file = new File(dir, shot + "-" + title.replaceAll("[^A-Za-z0-9.]+", "_") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (saved " + file + ")");
    }

    private void collect(View view, List<String> texts) {
        // Collects non-empty texts depth first in child order, leaving out anything under a view
        // that is not VISIBLE.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
