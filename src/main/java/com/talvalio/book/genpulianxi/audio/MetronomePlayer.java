/*
 * Plays a metronome on its own thread. startPlaying first ends any earlier loop through release,
 * then starts a loop that writes a high or low click into a streaming AudioTrack and sleeps one
 * click period. The loop reads the rhythm fields on every beat, so a setRhythm call takes effect
 * from the next click. release clears the volatile flag and interrupts the sleep, and the loop
 * then stops and frees the track.
 */
package com.talvalio.book.genpulianxi.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Metronome shared by the practise screens. setRhythm takes the clicks per bar, the note value of
 * one click (4, 8, 12 or 16) and the tempo in quarter notes per minute; the first click of each bar
 * is the higher one.
 */
public class MetronomePlayer {
    private static final int SAMPLE_RATE = 22050;
    private static MetronomePlayer instance;

    private int rhythm = 4;
    private int division = 4;
    private int bpm = 60;
    private volatile boolean playing;
    private Thread thread;

    public static synchronized MetronomePlayer getInstance() {
        if (instance == null) {
            instance = new MetronomePlayer();
        }
        return instance;
    }

    public void setRhythm(int rhythm, int division, int bpm) {
        // Clamping each value to at least 1 keeps the beat modulo and the sleep divisor from ever
        // being zero.
        this.rhythm = Math.max(1, rhythm);
        this.division = Math.max(1, division);
        this.bpm = Math.max(1, bpm);
    }

    public synchronized void startPlaying(String tag) {
        release();
        playing = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                playLoop();
            }
        }, "metronome");
        thread.start();
    }

    public synchronized void release() {
        playing = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private void playLoop() {
        // Both clicks are built once per loop. The first beat of each bar (beat 0, rhythm, 2 ×
        // rhythm and so on) gets the 1760 Hz click.
        short[] high = click(1760);
        short[] low = click(880);
        // The buffer is never smaller than one click in bytes: 1102 samples × 2 = 2204.
        int size = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), high.length * 2);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        track.play();
        int beat = 0;
        try {
            while (playing) {
                short[] sound = beat % rhythm == 0 ? high : low;
                track.write(sound, 0, sound.length);
                // With bpm 60 and division 4, the next sleep is 240000 / 240 = 1000 ms; division 8
                // halves it to 500 ms.
                beat++;
                // One click lasts a 1/division note: 240000 ms is a whole note at 1 bpm.
                Thread.sleep(240000L / ((long) bpm * division));
            }
        } catch (InterruptedException e) {
            // released
        } finally {
            // This runs on the loop thread after an interrupt or once playing turns false, so the
            // track is stopped and freed by the thread that used it.
            track.stop();
            track.release();
        }
    }

    private static short[] click(int frequency) {
        // SAMPLE_RATE / 20 gives 1102 samples, about 50 ms of sound.
        short[] samples = new short[SAMPLE_RATE / 20];
        for (int i = 0; i < samples.length; i++) {
            // The fade falls linearly from 1 toward 0, and the factor 12000 keeps the peak inside
            // the 16-bit sample range.
            double fade = 1.0 - i / (double) samples.length;
            samples[i] = (short) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * fade * 12000);
        }
        return samples;
    }
}
