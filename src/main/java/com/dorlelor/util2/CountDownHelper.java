/*
 * Wraps one CountDownTimer, allowing a single run at a time, and passes its start, tick and finish
 * events to an optional listener. start does nothing while a run is in progress. release cancels
 * the run and also drops the listener, so no later callback reaches it.
 */
package com.dorlelor.util2;

import android.os.CountDownTimer;

public class CountDownHelper {
	private CountDownTimer timer;
	private boolean running;
	private TickListener listener;

	public CountDownHelper(final long millisInFuture, final long countDownInterval) {
		if (timer == null) {
			timer = new CountDownTimer(millisInFuture, countDownInterval) {
				@Override
				public void onFinish() {
					running = false;
					if (listener != null) {
						listener.onFinish();
					}
				}

				@Override
				public void onTick(long millisUntilFinished) {
					if (listener != null) {
						listener.onTick2(millisUntilFinished);
					}
				}
			};
		}
	}

	public void release() {
		if (timer != null) {
			timer.cancel();
		}
		listener = null;
		running = false;
	}

	public void cancel() {
		if (timer != null) {
			timer.cancel();
		}
		running = false;
	}

	public void start() {
		Logger.info("msgmsg", "isCountDownTimerStarted:" + running);
		// running is cleared in onFinish, cancel and release.
		if (!running) {
			running = true;
			if (listener != null) {
				// listener.onStart runs before timer.start, so it comes before every tick of the
				// run.
				listener.onStart();
			}
			timer.start();
		}
	}

	public void setListener(TickListener listener) {
		this.listener = listener;
	}

	public interface TickListener {
		void onTick2(long millisUntilFinished);

		void onFinish();

		void onStart();
	}
}
