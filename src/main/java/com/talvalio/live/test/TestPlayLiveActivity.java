/*
 * Plays one live stream whose URL arrives in the "testLiveUrl" intent extra. onCreate keeps the
 * screen on, reads the URL, and adds a full-size TXCloudVideoView to the container. It then starts
 * a LivePlayerManager on that view. After that the lifecycle drives the player: pause in onPause
 * and on Back, resume in onResume, destroy in onDestroy. When the URL is empty no player is
 * created, so every later call checks player for null first.
 */
package com.talvalio.live.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.util2.Logger;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.data.LivePlayerManager;
import com.talletia.zgtclive.data.LiveRoomManager;

import org.cocos2dx.lib.R;

public class TestPlayLiveActivity extends AppCompatActivity {
    private Context context;
    private RelativeLayout playerContainer;
    private ImageView closeButton;

    private TXCloudVideoView videoView;
    private String liveUrl;
    private LivePlayerManager player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the display from sleeping while this window is shown during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_live_test);
        context = this;
        playerContainer = (RelativeLayout) findViewById(R.id.rl_player_container);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        // Must run before startPlay, which reads liveUrl.
        readIntentUrl();

        videoView = new TXCloudVideoView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(params);
        // The video view is attached to the layout before startPlay hands it to the player.
        playerContainer.addView(videoView);

        startPlay();
        bindClickListeners();
    }

    private void startPlay() {
        Logger.error("tag", "开启直播测试：" + liveUrl);
        // With a null or empty URL nothing is played and player stays null.
        if (!TextUtils.isEmpty(liveUrl)) {
            // The stream URL itself is stored as the live title.
            LiveRoomManager.getInstance().setLiveTitle(liveUrl);
            // A player is created only once; later calls reuse it.
            if (player == null) {
                player = new LivePlayerManager(context);
            }
            player.init(videoView, 1);
            player.play();
        }
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click already arrives on the main thread, so runOnUiThread runs the task
                // immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopPlayerAndFinish();
                    }
                });
            }
        });
    }

    private void readIntentUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            liveUrl = intent.getStringExtra("testLiveUrl");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The player is released here, not in the close or Back paths, which only pause it.
        if (player != null) {
            player.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back pauses playback before the default handling finishes the activity; onDestroy then
        // releases the player.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (player != null) {
                player.pause();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            // Restarts the playback paused in onPause, for example after returning from another
            // app.
            player.resume();
        }
    }

    /**
     * Only pauses before finishing; the player is destroyed later in onDestroy.
     */
    private void stopPlayerAndFinish() {
        if (player != null) {
            player.pause();
        }

        finish();
    }
}
