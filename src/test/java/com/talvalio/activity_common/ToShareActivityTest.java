package com.talvalio.activity_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talvalio.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sharing a page to WeChat friends, opened as the detail screens open it; with no WeChat on the phone it says so and closes. */
@RunWith(RobolectricTestRunner.class)
public class ToShareActivityTest {

    @Test
    public void sharingWithoutWeChatSaysSoAndCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openShare(caller, "share_weixin", "http://tv.music.example/column/1", "Scales", "Daily scales", "", 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals("share_weixin", intent.getStringExtra("shareType"));

        ToShareActivity share = Robolectric.buildActivity(ToShareActivity.class, intent).setup().get();
        assertTrue(share.isFinishing());
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
