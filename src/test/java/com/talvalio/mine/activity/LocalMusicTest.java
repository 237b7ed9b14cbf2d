/*
 * Checks that both lists on the local music screen fill in, one from each of two paths. setUp
 * grants storage write, registers free space and creates both local tables. It then signs up a new
 * user and stores that user's token and id in UserPrefs. The test downloads a textbook audio
 * through the player and the load service, and writes one kept music row straight into the second
 * table for the same user id. It then opens the screen from the mine tab and waits for the audio
 * title, then switches tabs and waits for the track name.
 */
package com.talvalio.mine.activity;

import static com.talvalio.classinfo.ClassesTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.FileUtil;
import com.melvolor.models.LibLoginModel;
import com.talvalio.Finger;
import com.talvalio.ActivityLauncher;
import com.talvalio.book.activity.BAPlayerActivity;
import com.talvalio.homepage.category.MineFragment;
import com.talvalio.localdb.LocalMusicDao;
import com.talvalio.localdb.LocalNBMusicDao;
import com.talvalio.login.AccountTestSupport;
import com.talvalio.services.LoadLocalMusicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import org.cocos2dx.lib.R;

import stubserver.StubServer;

/** Local music, opened from the mine tab, lists the textbook audio the player downloaded through the load service and the kept music tracks. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        AccountTestSupport.freshClock();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The phone has room for downloads.
        ShadowStatFs.registerStats(FileUtil.getWritableStorageDir(RuntimeEnvironment.getApplication()), 100000, 100000, 100000);
        // As the splash screen does at start.
        LocalMusicDao.getInstance(RuntimeEnvironment.getApplication()).createTable();
        // The test later writes to this table through saveDownloadData, so it is created here,
        // next to the download table.
        LocalNBMusicDao.getInstance(RuntimeEnvironment.getApplication()).createTable();
        // A new account on each run; its token and id go into UserPrefs so the download and the
        // kept row below belong to the same signed-in user.
        LibLoginModel user = AccountTestSupport.send("register", "13800000927", "secret");
        UserPrefs.getInstance().setToken(user.getToken());
        UserPrefs.getInstance().setUserId(String.valueOf(user.getData().getId()));
    }

    @Test
    public void downloadedAudioIsListed() {
        // Opens the player for one audio of a book list; the intent this starts is read on the
        // next line and built into a real activity.
        ActivityLauncher.openBaPlayer(RuntimeEnvironment.getApplication(), "bookDetailAudioList", "10013", "1001", 0, false);
        BAPlayerActivity player = Robolectric.buildActivity(BAPlayerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView audioName = player.findViewById(R.id.tv_audio_name);
        // The audio name shows only once the player has loaded the audio, so download is tapped
        // after that.
        AccountTestSupport.await(() -> "Lesson 3".contentEquals(audioName.getText()));

        AccountTestSupport.idle();
        Finger.tap(player.findViewById(R.id.iv_download));
        // On mobile data the player asks once before downloading.
        AccountTestSupport.idle();
        // Taps the sure button of every dialog that is still showing and has one; when no such
        // dialog is open nothing is tapped and the test goes on.
        for (Dialog confirm : ShadowDialog.getShownDialogs()) {
            if (confirm.isShowing() && confirm.findViewById(R.id.tv_sure) != null) {
                Finger.tap(confirm.findViewById(R.id.tv_sure));
            }
        }
        // The download must have started the load service. Robolectric records started services
        // without running them, so the service is created and given one start command by hand.
        Intent load = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LoadLocalMusicService.class.getName(), load.getComponent().getClassName());
        Robolectric.buildService(LoadLocalMusicService.class, load).create().startCommand(0, 1);
        // The download table gets a row only when the service has stored the audio, so this wait
        // ends on a finished download.
        AccountTestSupport.await(() -> !LocalMusicDao.getInstance(RuntimeEnvironment.getApplication()).queryLocalMusicList().isEmpty());

        // A nine-beats track kept earlier, as the music download service saves it.
        String userId = UserPrefs.getInstance().getUserId();
        // The user id passed here is the one setUp stored, so the screen lists this row for the
        // signed-in user.
        LocalNBMusicDao.getInstance(RuntimeEnvironment.getApplication()).saveDownloadData("1-101",
                "{\"code\":0,\"data\":{\"id\":101,\"album_id\":1,\"name\":\"Piano album 1 track 1\"}}",
                "/sdcard/o.mp3", "/sdcard/a.mp3", "1", "101", userId, "1", "Piano", "Master 1", "0", "101");

        // The mine fragment is hosted in a bare activity under the main screen's tag. It is
        // committed now so that its view exists for the tap below.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine, "MainFragmentFour").commitNow();
        AccountTestSupport.idle();
        Finger.tap(mine.getView().findViewById(R.id.c_ll_mine_all));
        AccountTestSupport.idle();
        // The tap must have started the local music activity, which is then built from that same
        // intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocalMusicActivity.class.getName(), opened.getComponent().getClassName());

        LocalMusicActivity local = Robolectric.buildActivity(LocalMusicActivity.class, opened).setup().get();
        // The audio tab is found before any tab tap, and it lists the download under a longer
        // title than the player's name.
        AccountTestSupport.await(() -> findText(local.getWindow().getDecorView(), "Unit 2 Lesson 3") != null);

        AccountTestSupport.idle();
        // The tab label is a text inside a clickable parent, so the parent is tapped. The kept
        // track's name then comes from the second table.
        Finger.tap((View) findText(local.getWindow().getDecorView(), "乐曲").getParent());
        AccountTestSupport.await(() -> findText(local.getWindow().getDecorView(), "Piano album 1 track 1") != null);
    }
}
