package com.talvalio.music;

import static com.talvalio.music.MusicTestSupport.findText;
import static com.talvalio.music.MusicTestSupport.nextStarted;
import static com.talvalio.music.MusicTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.dorlelor.util2.FileUtil;
import com.dorlelor.models.LocalNBMusicModel;
import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.R;
import com.talvalio.localdb.LocalNBMusicDao;
import com.talvalio.login.AccountTestSupport;
import com.talvalio.malls.MallTestSupport;
import com.talvalio.services.LoadNBMService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** From an album's detail, the player: original and accompaniment, and a track's download into the local db. */
@RunWith(RobolectricTestRunner.class)
public class NBMPlayerTest {

    @Test
    public void playerSwitchesAudioAndDownloadsTrack() {
        Application app = RuntimeEnvironment.getApplication();
        MallTestSupport.startSignedIn();
        LocalNBMusicDao.getInstance(app).createTable(); // as the splash screen does at the app's start
        // The device: storage granted and roomy, on Wi-Fi.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(FileUtil.getWritableStorageDir(app), 100000, 100000, 100000);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // A free album's track: bought for everyone, so both audio tabs are open.
        NBMPlayerActivity player = openPlayer(3);
        TextView duration = player.findViewById(R.id.tv_total_duration);
        assertTrue(player.findViewById(R.id.tv_tab_origin).isSelected());

        AccountTestSupport.idle();
        Finger.tap(player.findViewById(R.id.tv_tab_accompaniment));
        assertTrue(player.findViewById(R.id.tv_tab_accompaniment).isSelected());
        waitFor(() -> "00:04".contentEquals(duration.getText()));

        // The download button starts LoadNBMService; both audio files land in the download folder and the local db.
        View download = player.findViewById(R.id.btn_more_options);
        AccountTestSupport.idle();
        Finger.tap(download);
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(LoadNBMService.class.getName(), serviceIntent.getComponent().getClassName());
        Robolectric.buildService(LoadNBMService.class, serviceIntent).create().startCommand(0, 1);
        waitFor(download::isSelected);
        waitFor(() -> "1".equals(LocalNBMusicDao.getInstance(app).queryByTag("3-301").getJson_load_status()));
        LocalNBMusicModel saved = LocalNBMusicDao.getInstance(app).queryByTag("3-301");
        File folder = new File(FileUtil.getWritableStorageDir(app), "wdm_music");
        assertEquals(folder, new File(saved.getOrigin_path()).getParentFile());
        assertEquals(folder, new File(saved.getAp_path()).getParentFile());
        assertEquals(44 + 8000, new File(saved.getAp_path()).length());

        // The local music list opens the downloaded track as it builds the intent; it plays the file (5 s to the device).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(DataSource.toDataSource(saved.getOrigin_path())) ? 5000 : 3000, 0));
        ActivityLauncher.openNbmPlayer(app, "localMusic", 0, "3", "301", 0, 0, null, true, "", "");
        NBMPlayerActivity local = Robolectric.buildActivity(NBMPlayerActivity.class, nextStarted()).setup().get();
        waitFor(() -> "00:05".contentEquals(((TextView) local.findViewById(R.id.tv_total_duration)).getText()));
        assertEquals("Piano album 3 track 1", ((TextView) local.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(local.findViewById(R.id.btn_more_options).isSelected());
    }

    @Test
    public void unboughtTrackPlaysTrialAndBuyingWithoutCoinsFails() {
        MallTestSupport.startSignedIn();
        NBMPlayerActivity player = openPlayer(1);
        assertEquals(View.VISIBLE, player.findViewById(R.id.tv_buy_hint).getVisibility());

        // The audio tabs are locked: a tap offers the purchase, which the new user's coins can't pay.
        AccountTestSupport.idle();
        Finger.tap(player.findViewById(R.id.tv_tab_accompaniment));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.dorlelor.R.id.tv_c_one));
        waitFor(() -> "not enough coins".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(player.findViewById(R.id.tv_tab_origin).isSelected());
        assertEquals(View.VISIBLE, player.findViewById(R.id.tv_buy_hint).getVisibility());
    }

    /** An album's detail, as the album list opens it; a tap on its first track opens the player, ready once its audio is. */
    private static NBMPlayerActivity openPlayer(int albumId) {
        Application app = RuntimeEnvironment.getApplication();
        // The device knows the audio: 3 s for the original or the trial, 4 s for the accompaniment.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(source.equals(DataSource.toDataSource(
                "http://api.music.example/nbm_audio?music_id=" + albumId + "01&part=accompaniment")) ? 4000 : 3000, 0));
        String track = "Piano album " + albumId + " track 1";
        NBMDetailActivity detail = Robolectric.buildActivity(NBMDetailActivity.class,
                new Intent(app, NBMDetailActivity.class).putExtra("albumId", String.valueOf(albumId))).setup().get();
        waitFor(() -> findText(detail.getWindow().getDecorView(), track) != null);
        View row = findText(detail.getWindow().getDecorView(), track);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        Finger.tap(row);
        Intent playerIntent = nextStarted();
        assertEquals("com.talvalio.music.NBMPlayerActivity", playerIntent.getComponent().getClassName());
        NBMPlayerActivity player = Robolectric.buildActivity(NBMPlayerActivity.class, playerIntent).setup().get();
        waitFor(() -> "00:03".contentEquals(((TextView) player.findViewById(R.id.tv_total_duration)).getText()));
        assertEquals(track, ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        return player;
    }
}
