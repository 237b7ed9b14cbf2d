/*
 * Singleton that plays one audio file at a time through a single MediaPlayer. The player is
 * recreated on the next play after stop releases it.
 */
package com.dorlelor.util;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class AudioPlayer {
    private static AudioPlayer instance;
    private MediaPlayer player;

    private AudioPlayer() {
        player = new MediaPlayer();
    }

    public static synchronized AudioPlayer getInstance() {
        if (null == instance) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * reset clears any previous source, so a new file can replace one still playing. prepare runs
     * synchronously, blocking until the file is ready. Only IOException is caught and logged here.
     */
    public void play(String filePath, MediaPlayer.OnCompletionListener onCompletionListener,
                     MediaPlayer.OnErrorListener onErrorListener) {
        try {
            if (player == null) {
                player = new MediaPlayer();
            }

            player.reset();
            player.setDataSource(filePath);
            player.setOnCompletionListener(onCompletionListener);
            player.setOnErrorListener(onErrorListener);

            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e("MediaUtil", "play error:" + e);
        }
    }

    /**
     * Releases the player and nulls it, so the next play builds a fresh MediaPlayer. Exceptions
     * from isPlaying, stop or release are printed and swallowed.
     */
    public void stop() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
