/*
 * routeScheme turns a banner's type and string id into an intent for the video course detail. That
 * intent carries an int courseId of 1. The detail built from it must show the course title and
 * then its second chapter.
 */
package com.talvalio.videocourse;

import static com.talvalio.music.MusicTestSupport.findText;
import static com.talvalio.music.MusicTestSupport.nextStarted;
import static com.talvalio.music.MusicTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talvalio.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A video course opened from a banner shows its detail and chapters. */
@RunWith(RobolectricTestRunner.class)
public class VideoCourseDetailTest {

    @Test
    public void bannerOpensCourseDetailWithChapters() {
        StubServer.ensureStarted();
        ActivityLauncher.routeScheme(RuntimeEnvironment.getApplication(), "视频教程", "1", "");
        Intent intent = nextStarted();
        // The id arrives as the string "1" but is read as an int. The default of 0 makes a missing
        // extra fail.
        assertEquals(1, intent.getIntExtra("courseId", 0));
        VideoCourseDetailActivity detail = Robolectric.buildActivity(VideoCourseDetailActivity.class, intent).setup().get();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "Video course 1") != null);
        waitFor(() -> findText(detail.getWindow().getDecorView(), "Video course 1 chapter 2") != null);
    }
}
