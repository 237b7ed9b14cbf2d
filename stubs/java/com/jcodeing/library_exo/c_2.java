// Stand-in for com.jcodeing.library_exo's player: a small working replacement on Android's
// MediaPlayer, with speed and pitch through PlaybackParams.
package com.jcodeing.library_exo;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.IOException;

public class c_2 implements d_2 {
    private final MediaPlayer player = new MediaPlayer();
    private float speed = 1f;
    private float pitch = 1f;
    private final d_2 self = this;

    public c_2(Context context) {
    }

    @Override
    public void h(final d_3 listener) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.b(self);
            }
        });
    }

    @Override
    public void a(final e_2 listener) {
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.a(self, what, extra);
            }
        });
    }

    @Override
    public void g(final d_2.c_2 listener) {
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.c(self, what, extra);
            }
        });
    }

    @Override
    public void c(final b listener) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.d(self);
            }
        });
    }

    @Override
    public void d(f listener) {
    }

    @Override
    public void e(float speed) {
        this.speed = speed;
        applyParams();
    }

    @Override
    public void b(float pitch) {
        this.pitch = pitch;
        applyParams();
    }

    @Override
    public void f(float gain) {
        player.setVolume(gain, gain);
    }

    private void applyParams() {
        if (Build.VERSION.SDK_INT >= 23 && player.isPlaying()) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed).setPitch(pitch));
        }
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
        applyParams();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void seekTo(long ms) {
        player.seekTo((int) ms);
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }
}
