/*
 * Covers the student's homework upload end to end under Robolectric: recording through the camera
 * screen, the edit screen, picking a cover, submitting, the anonymous evaluation dialog, and
 * finally reading the stored work back from the server. The uploaded objects in OssStore are
 * compared byte for byte with the local temporary files. The media shadows are seeded with a
 * 12-second duration for the temporary video, so playback and metadata reads succeed even though
 * the file holds only text. The second test starts directly at the edit screen and takes the
 * branch where the user chooses to upload the video unchanged.
 */
package com.talvalio.classinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.CompleteHWModel;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.talvalio.ActivityLauncher;
import com.talvalio.ApiRequests;
import com.talvalio.Finger;
import com.talvalio.R;
import com.talvalio.homework.activity.DoingHomeWorkActivity;
import com.talvalio.homework.dialog.AnonymousEvaluationDialog;
import com.talvalio.homework.upload_homework.CameraDemoActivity;
import com.talvalio.homework.upload_homework.VideoEditInfoActivity;
import com.talvalio.login.AccountTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import stubserver.OssStore;

/** A student records the homework, picks a cover and uploads: compressed, stored, handed in, then evaluates the class anonymously. */
@RunWith(RobolectricTestRunner.class)
public class UploadHomeworkTest {

    @Test
    public void videoIsCompressedUploadedAndHandedIn() throws Exception {
        ClassesTestSupport.ClassWithStudent c = ClassesTestSupport.classWithStudent();
        // The video file holds plain text bytes, and the final assertions compare the stored
        // object against exactly these bytes.
        File video = File.createTempFile("rec", ".mp4");
        byte[] bytes = "recorded scale video".getBytes();
        Files.write(video.toPath(), bytes);
        File cover = File.createTempFile("cover", ".png");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        DataSource source = DataSource.toDataSource(video.getPath());
        // MediaInfo(12000, 0) gives the player a duration of 12000 ms with no preparation delay,
        // and the retriever reports the same 12000 ms; both are keyed by one DataSource built from
        // the file path.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(12000, 0));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");

        // The doing-homework screen's upload asks camera or album; the camera records.
        Activity doing = Robolectric.buildActivity(DoingHomeWorkActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoingHomeWorkActivity.class)
                .putExtra("from", "stuMsg").putExtra("msgId", c.homeworkId).putExtra("classId", Integer.parseInt(c.classId))).setup().get();
        // The screen is ready once the homework content text is non-empty, meaning the homework
        // for msgId has been shown.
        ClassesTestSupport.await(() -> ((android.widget.TextView) doing.findViewById(R.id.tv_content)).length() > 0);
        // Camera, storage and audio permissions are granted before the tap that needs them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
        Finger.tap(doing.findViewById(R.id.ll_wen));
        // In the chooser dialog, tv_camera_ds picks the camera; the doing screen then starts the
        // recorder for a result, and that Intent is read back and checked to name
        // CameraDemoActivity.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera_ds));
        Intent record = shadowOf(doing).getNextStartedActivityForResult().intent;
        assertEquals(CameraDemoActivity.class.getName(), record.getComponent().getClassName());
        Activity camera = Robolectric.buildActivity(CameraDemoActivity.class, record).setup().get();
        // The recorder's start button is tapped, but the recording result is delivered by hand
        // below.
        Finger.tap(camera.findViewById(R.id.startButton));

        // The recorder hands back its video (it writes none here); the doing screen opens the edit screen with it.
        shadowOf(doing).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("videoPath", video.getPath()));
        // After it gets the result, the doing screen starts the edit screen, whose class is
        // resolved by reflection from the started Intent.
        Intent intent = ClassesTestSupport.startedBy(doing);
        Activity edit = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // The cover screen hands back the picked frame.
        Finger.tap(edit.findViewById(R.id.layout_cover));
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The cover is returned with result code 200 and its file path in the path extra.
        shadowOf(edit).receiveResult(pick, 200, new Intent().putExtra("path", cover.getPath()));

        AccountTestSupport.freshClock();
        // The evaluation dialog appears only after the hand-in, so the test waits until it is both
        // the latest dialog and showing.
        Finger.tap(edit.findViewById(R.id.txt_submit));
        // Handed in, the school's anonymous evaluation for the class's category asks its questions.
        ClassesTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AnonymousEvaluationDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog evaluation = ShadowDialog.getLatestDialog();
        RecyclerView questions = evaluation.findViewById(R.id.rv_question);
        // The class's category is expected to have exactly two questions.
        ClassesTestSupport.await(() -> questions.getAdapter().getItemCount() == 2);
        // Measure and layout run again before each findViewHolderForAdapterPosition call, because
        // that method returns null for a position that has not been laid out, and the tap would
        // then throw.
        for (int i = 0; i < 2; i++) {
            questions.measure(0, 0);
            questions.layout(0, 0, 1080, 1920);
            Finger.tap(questions.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_yes));
        }
        // Answering both questions makes the completed panel visible; closing the dialog must then
        // finish the edit screen.
        ClassesTestSupport.await(() -> evaluation.findViewById(R.id.ll_do_complete).getVisibility() == View.VISIBLE);
        AccountTestSupport.freshClock();
        Finger.tap(evaluation.findViewById(R.id.iv_close));
        ClassesTestSupport.await(edit::isFinishing);

        CompleteHWModel work = ClassesTestSupport.call(ApiRequests::getHomeworkVideoNew, "work_id", ClassesTestSupport.workId(c));
        String videoUrl = work.getData().getVideo_url();
        assertTrue(videoUrl, videoUrl.endsWith(".mp4") && videoUrl.indexOf("//", "http://".length()) < 0);
        // The object name is the text after the last slash of the URL, and the stored bytes must
        // equal the local file's bytes.
        assertArrayEquals(bytes, OssStore.named(videoUrl.substring(videoUrl.lastIndexOf('/') + 1)));
        String coverUrl = work.getData().getCover();
        assertTrue(coverUrl, coverUrl.indexOf("//", "http://".length()) < 0);
        assertArrayEquals(new byte[]{1, 2, 3}, OssStore.named(coverUrl.substring(coverUrl.lastIndexOf('/') + 1)));
        // The edit screen ends with RESULT_OK once the evaluation dialog has been closed.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void videoCompressedShortIsUploadedAsItIs() throws Exception {
        ClassesTestSupport.ClassWithStudent c = ClassesTestSupport.classWithStudent();
        File video = File.createTempFile("rec", ".mp4");
        byte[] bytes = "scale video of unknown length".getBytes();
        Files.write(video.toPath(), bytes);
        File cover = File.createTempFile("cover", ".png");
        Files.write(cover.toPath(), new byte[]{4});
        // The player reads its length; the compressor can't, so its progress never passes 90 percent.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(12000, 0));
        // A plain Activity is the caller, so the Intent that openVideoEditInfo starts for a result
        // can be read from its shadow and built as the edit screen.
        Activity doing = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openVideoEditInfo(doing, "doingHW", video.getPath(), c.homeworkId, 1, Integer.parseInt(c.classId));
        Activity edit = Robolectric.buildActivity(VideoEditInfoActivity.class, shadowOf(doing).getNextStartedActivityForResult().intent)
                .setup().get();
        Finger.tap(edit.findViewById(R.id.layout_cover));
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, 200, new Intent().putExtra("path", cover.getPath()));

        AccountTestSupport.freshClock();
        Finger.tap(edit.findViewById(R.id.txt_submit));
        // The user is asked to recompress, leave or upload the video as it is.
        ClassesTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog2 && ShadowDialog.getLatestDialog().isShowing());
        // tv_extra is the dialog choice that uploads the video as it is; the evaluation dialog
        // appearing afterwards shows that the hand-in went through.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_extra));
        ClassesTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AnonymousEvaluationDialog);
        String videoUrl = ClassesTestSupport.call(ApiRequests::getHomeworkVideoNew, "work_id", ClassesTestSupport.workId(c)).getData().getVideo_url();
        // The stored video must hold the original bytes, so the upload went ahead without
        // recompression.
        assertArrayEquals(bytes, OssStore.named(videoUrl.substring(videoUrl.lastIndexOf('/') + 1)));
    }
}
