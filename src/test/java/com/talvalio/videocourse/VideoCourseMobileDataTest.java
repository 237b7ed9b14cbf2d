/*
 * Opens the first course video through VideoCoursePlayTest.openFirstVideo and taps cancel on the
 * latest dialog.
 */
package com.talvalio.videocourse;

import static org.junit.Assert.assertTrue;

import com.talvalio.Finger;

import org.cocos2dx.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Declining to play a course video on mobile data leaves the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoCourseMobileDataTest {

    @Test
    public void decliningMobileDataClosesThePlayer() {
        VideoCoursePlayActivity play = VideoCoursePlayTest.openFirstVideo();
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        // Declining must finish the player.
        assertTrue(play.isFinishing());
    }
}
