/*
 * Creates both local music tables, registers a user and stores its token and id, then saves two
 * kept tracks for that user carrying Master 1 and Master 2. It opens local music through the
 * launcher, switches to the 乐曲 tab, deletes the first track with its row's own delete button and
 * checks the second track still shows with Master 2 while Master 1 is gone.
 */
package com.talvalio.mine.activity;

import static com.talvalio.classinfo.ClassesTestSupport.findText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dorlelor.util.UserPrefs;
import com.melvolor.models.LibLoginModel;
import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.localdb.LocalMusicDao;
import com.talvalio.localdb.LocalNBMusicDao;
import com.talvalio.login.AccountTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.cocos2dx.lib.R;

import stubserver.StubServer;

/** A kept music track deleted from local music; the tracks left keep their own authors. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicDeleteTest {

    @Test
    public void tracksLeftAfterADeleteShowTheirOwnAuthors() {
        StubServer.ensureStarted();
        AccountTestSupport.freshClock();
        // Both tables must exist before the screen opens, although only the kept-track table gets
        // rows.
        LocalMusicDao.getInstance(RuntimeEnvironment.getApplication()).createTable();
        LocalNBMusicDao kept = LocalNBMusicDao.getInstance(RuntimeEnvironment.getApplication());
        kept.createTable();
        LibLoginModel user = AccountTestSupport.send("register", "13800000928", "secret");
        UserPrefs.getInstance().setToken(user.getToken());
        String userId = String.valueOf(user.getData().getId());
        UserPrefs.getInstance().setUserId(userId);
        // The rows are keyed 1-101 and 1-102 and carry the signed-in user's id; Master 1 and
        // Master 2 are the values the test later looks for as authors.
        kept.saveDownloadData("1-101", "{\"code\":0,\"data\":{\"id\":101,\"album_id\":1,\"name\":\"Piano album 1 track 1\"}}",
                "/sdcard/o1.mp3", "/sdcard/a1.mp3", "1", "101", userId, "1", "Piano", "Master 1", "0", "101");
        kept.saveDownloadData("1-102", "{\"code\":0,\"data\":{\"id\":102,\"album_id\":1,\"name\":\"Piano album 1 track 2\"}}",
                "/sdcard/o2.mp3", "/sdcard/a2.mp3", "1", "102", userId, "1", "Piano", "Master 2", "0", "102");

        ActivityLauncher.openLocalMusic(RuntimeEnvironment.getApplication(), "mine", 0);
        LocalMusicActivity local = Robolectric.buildActivity(LocalMusicActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View screen = local.getWindow().getDecorView();
        AccountTestSupport.idle();
        // The tab label's parent takes the tap that switches to the tracks.
        Finger.tap((View) findText(screen, "乐曲").getParent());
        AccountTestSupport.await(() -> findText(screen, "Master 2") != null);

        TextView first = findText(screen, "Piano album 1 track 1");
        // The row view is two levels above the title, so only that row's tv_delete_lm is tapped
        // and only the first track goes.
        Finger.tap(((View) first.getParent().getParent()).findViewById(R.id.tv_delete_lm));
        AccountTestSupport.await(() -> findText(screen, "Piano album 1 track 1") == null);
        assertNotNull(findText(screen, "Piano album 1 track 2"));
        assertNotNull(findText(screen, "Master 2"));
        // Master 1 being gone shows the remaining row displays its own author rather than the
        // deleted track's.
        assertNull(findText(screen, "Master 1"));
    }
}
