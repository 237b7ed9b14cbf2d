/*
 * Checks ActivityLauncher.routeScheme. With type web it starts ShowWebActivity carrying the
 * address and title, the screen shows the title and loads the address into its WebView, and the
 * left icon closes it. With an unknown type no activity is started at all.
 */
package com.talvalio.activity_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;

import org.cocos2dx.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A home item whose content is a web address opens the web page screen, which loads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShowWebActivityTest {

    @Test
    public void routedUrlOpensAndLoadsInWebPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.routeScheme(home, "web", "http://api.music.example/help.html", "Help");
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The check compares the target class name, so it passes only if routeScheme chose the web
        // page screen.
        assertEquals(ShowWebActivity.class.getName(), intent.getComponent().getClassName());

        ShowWebActivity web = Robolectric.buildActivity(ShowWebActivity.class, intent).setup().get();
        assertEquals("Help", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = web.findViewById(R.id.web_view);
        // Robolectric's WebView shadow records the last URL handed to it, so this checks the load
        // request without any network access.
        assertEquals("http://api.music.example/help.html", shadowOf(webView).getLastLoadedUrl());

        Finger.tap(web.findViewById(R.id.iv_left));
        assertEquals(true, web.isFinishing());
    }

    @Test
    public void unknownContentTypeOpensNothing() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.routeScheme(home, "unknown", "12", "x");
        // A null next intent means routeScheme started nothing for the type "unknown".
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
