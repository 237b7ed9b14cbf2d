package com.talvalio.book;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvalio.Finger;

import java.util.function.Supplier;

import stubserver.StubServer;

/** Shared steps of the book tests: the stand-in server, waiting for its answers, finding views. */
final class BookTestSupport {

    private BookTestSupport() {
    }

    static void start() {
        StubServer.ensureStarted();
    }

    /** Runs the main looper (and its delayed posts) until the condition holds or 10 s pass. */
    static void waitFor(Supplier<Boolean> condition) {
        com.talvalio.music.MusicTestSupport.waitFor(condition);
    }

    /** The intent the last screen started. */
    static Intent nextStarted() {
        return com.talvalio.music.MusicTestSupport.nextStarted();
    }

    static View findText(View root, String text) {
        return com.talvalio.classinfo.ClassesTestSupport.findText(root, text);
    }

    /** Clicks the list row that shows the text, as a tap on it would. */
    static void clickRow(Activity activity, String text) {
        View view = findText(activity, text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        Finger.tap(view);
    }

    static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }
}
