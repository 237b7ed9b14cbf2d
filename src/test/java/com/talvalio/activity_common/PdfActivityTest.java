/*
 * Opens PdfActivity from the intent that ActivityLauncher.openPdf starts on a plain activity,
 * using either a stub-server address the server lacks or an empty link. It then checks which of
 * the failure page, the loading image and the page indicator are visible. The stub server is
 * started once for the class, and AppContext is initialised in each test before anything is
 * launched.
 */
package com.talvalio.activity_common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorlelor.app.AppContext;
import com.talvalio.ActivityLauncher;

import org.cocos2dx.lib.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** A scanned document link opens the PDF screen, which downloads it; one the server lacks shows the failure page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PdfActivityTest {

    @BeforeClass
    public static void startServer() {
        // The server has to be running before any test, so that the missing.pdf request gets an
        // answer from it.
        StubServer.ensureStarted();
    }

    @Test
    public void missingDocumentShowsTheFailurePage() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openPdf(scanner, "mainAct", 0, "http://api.music.example/files/missing.pdf");
        // The PDF screen is built from exactly the intent openPdf started, so it sees the extras
        // the launcher put in.
        Intent intent = shadowOf(scanner).getNextStartedActivity();

        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        View failPage = pdf.findViewById(R.id.rl_load_fail);
        // There is a ten-second cap: each pass runs the callbacks the download posted to the main
        // looper and yields so other threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (failPage.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // After the loop the page is either visible or the cap was reached; in the second case
        // this assertion fails.
        assertEquals(View.VISIBLE, failPage.getVisibility());
        assertEquals(View.GONE, pdf.findViewById(R.id.iv_loading).getVisibility());
        assertEquals(View.GONE, pdf.findViewById(R.id.tv_page_indicator).getVisibility());
    }

    @Test
    public void noLinkShowsTheFailurePage() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        // With an empty link the failure page is already visible right after setup, with no
        // idling, so no download is waited for.
        ActivityLauncher.openPdf(scanner, "mainAct", 0, "");
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.rl_load_fail).getVisibility());
        assertEquals(View.GONE, pdf.findViewById(R.id.iv_loading).getVisibility());
    }
}
