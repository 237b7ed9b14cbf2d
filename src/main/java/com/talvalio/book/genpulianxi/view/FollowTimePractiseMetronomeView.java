/*
 * Plays a two-tone metronome click through two SoundPools, one holding a high sample and one a low
 * sample. Callers first pass the meter and tempo to setOutSoundPauseTime, which derives the beat
 * length in beatInterval. setOutTime then turns a running time into a beat number and, on each new
 * beat, posts a message to the handler, which plays high at bar starts and low otherwise. playBeat
 * is a separate path that picks the sound from a position within a bar.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.util2.Logger;

import org.cocos2dx.lib.R;

public class FollowTimePractiseMetronomeView extends View {

	private int lowSoundId;
	private int highSoundId;
	private SoundPool lowSoundPool;
	private SoundPool highSoundPool;
	private int beatsPerMeasure;
	private int beats;
	private int beatInterval;
	/**
	 * Starts at -1 so the first setOutTime call, at beat 0, counts as new and sounds the high
	 * click.
	 */
	private long lastBeat = -1;
	/**
	 * Starts at -1 so the first position seen by playBeat, including 0, counts as new.
	 */
	private int lastPosition = -1;
	private boolean outPause;
	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * creates the view; what 1 picks the sound by mode, 2 plays the high sample and 3 the low one.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Logger.error("msgGenPaiView","pp="+mode);
					if (mode == 1) {
						// 只有高音
						lowSoundPool.stop(lowSoundId);
						highSoundPool.play(highSoundId, leftVolume, rightVolume, 0, 0, 1);
					} else {
						highSoundPool.stop(highSoundId);
						lowSoundPool.play(lowSoundId, leftVolume, rightVolume, 0, 0, 1);
					}
					break;
				case 2:
					highSoundPool.play(highSoundId, leftVolume, rightVolume, 0, 0, 1);
					break;
				case 3:
					lowSoundPool.play(lowSoundId, leftVolume, rightVolume, 0, 0, 1);
					break;
			}
			super.handleMessage(msg);
		}

		;
	};
	private int mode = 1;

	public float getSound() {
		return leftVolume;
	}

	// 0为静音，
	// 1声音正常
	public void setSound(float v) {
		// Both channels always get the same volume, and every play call below passes both through.
		leftVolume = v;
		rightVolume = v;
	}

	/**
	 * 初始化声音资源
	 */
	private void initSounds(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			SoundPool.Builder builder = new SoundPool.Builder();
			// 传入音频数量
			builder.setMaxStreams(3);
			// AudioAttributes是一个封装音频各种属性的方法
			AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
			// 设置音频流的合适的属性
			attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
			// 加载一个AudioAttributes
			AudioAttributes attr = attrBuilder.build();
			builder.setAudioAttributes(attr);
			// Calling build twice on one builder yields two separate pools, each loading one
			// sample below.
			highSoundPool = builder.build();
			lowSoundPool = builder.build();

		} else {
			highSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 1);
			lowSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 1);
		}
		highSoundId = highSoundPool.load(context.getApplicationContext(), R.raw.high, 1);
		lowSoundId = lowSoundPool.load(context.getApplicationContext(), R.raw.low, 1);

	}

	public FollowTimePractiseMetronomeView(Context context) {
		super(context);
		initSounds(context);
	}

	public FollowTimePractiseMetronomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSounds(context);
	}

	public boolean getOutPause() {
		return outPause;
	}

	public void setOutSoundPauseTime(int bp, int b, int d) {
		beatsPerMeasure = bp;
		beats = b;
		// 计算每拍的间隔时间
		computeBeatInterval();
	}
	private float leftVolume = 1, rightVolume = 1;

	/**
	 * beatsPerMeasure 4 gives bc 1, so 120 beats gives 60/120*1000 = 500 ms, and
	 * 70 beats gives 857, which becomes 856. Other meters scale bc, e.g. 3 gives 0.75.
	 */
	private void computeBeatInterval() {
		float bc = beatsPerMeasure / 4.0f;
		beatInterval = (int) (60.0f / (beats * bc) * 1000);
		if (beatInterval % 2 != 0) {
			beatInterval -= 1;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * 根据当前时间记录所处的拍
	 * @param current 当前时间
	 *
	 * 需先调用 setOutSoundPauseTime 设置拍子
	 */
	public void setOutJudgeTime(long current) {
		// Stores the beat index without playing, so a later setOutTime call within the same beat
		// stays silent.
		long cup = current / beatInterval;
		lastBeat = cup;
	}
	public void setOutTime(long current){
		// 当前的时间进入新的一拍时播放对应的音频
		long cup=current / beatInterval;
		try {
			if (cup != lastBeat) {
				Logger.error("msgGenPaiView", "last" + cup + "cup" + lastBeat);
				lastBeat = cup;
				Message msg = new Message();
				// With beatInterval 500 and beatsPerMeasure 4, time 2000 is beat 4 and plays high,
				// while 2500 is beat 5 and plays low.
				if (lastBeat % beatsPerMeasure == 0) {
					msg.what = 2;
				} else {
					msg.what = 3;
				}
				handler.sendMessage(msg);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	// 第一拍播放高音，其余拍播放低音
	public void playBeat(float startX, float pauseDs, int value, boolean isSound) {
		if (value <= 0) {
			return;
		}
		// Position is the whole number of pauseDs steps into the bar: startX 130 with pauseDs 50
		// gives 2, a low click when value is 4; positions at or past value are ignored.
		int pos = (int) (startX / pauseDs);
		try {

            if (pos != lastPosition) {
				if (pos >= value) {
					return;
				}
				lastPosition = pos;
				// Sound is played only when isSound is false; with true the call just records
				// lastPosition.
				if (!isSound) {
					if (pos == 0) {
						if (highSoundPool == null) return;
						highSoundPool.play(highSoundId, leftVolume, rightVolume, 0, 0, 1.0f);
					} else {
						if (lowSoundPool == null) return;
						lowSoundPool.play(lowSoundId, leftVolume, rightVolume, 0, 0, 1.0f);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
