// Stand-in for libGDX's com.badlogic.gdx.utils.Timer: written from the project's calls.
package com.badlogic.gdx.utils;

import android.os.Handler;
import android.os.Looper;
import com.badlogic.gdx.Gdx;

/** Tasks fall due on the main looper's clock and then run on the render loop, through Gdx.app.postRunnable. */
public class Timer {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public Task scheduleTask(Task task, float delaySeconds) {
		return schedule(task, delaySeconds, 0, 0);
	}

	/** On the shared timer. */
	public static Task schedule(Task task, float delaySeconds) {
		return schedule(task, delaySeconds, 0, 0);
	}

	/** Runs on the next frame. */
	public static Task post(Task task) {
		return schedule(task, 0, 0, 0);
	}

	/** Runs after the delay, then every interval until cancelled. */
	public static Task schedule(Task task, float delaySeconds, float intervalSeconds) {
		return schedule(task, delaySeconds, intervalSeconds, -1);
	}

	/** Runs after the delay, then repeatCount more times (forever if negative) every interval. */
	public static <T extends Task> T schedule(T task, float delaySeconds, float intervalSeconds, int repeatCount) {
		task.interval = intervalSeconds;
		task.repeats = repeatCount;
		// A task scheduled twice runs on both schedules; libGDX throws IllegalArgumentException.
		handler.postDelayed(task.due, (long) (delaySeconds * 1000));
		return task;
	}

	public abstract static class Task implements Runnable {
		float interval;
		int repeats;
		/** Counts cancels, so a run already posted to the render loop is dropped by a later cancel. */
		private int cancels;
		final Runnable due = this::due;

		private void due() {
			if (repeats != 0) {
				if (repeats > 0) repeats--;
				handler.postDelayed(due, (long) (interval * 1000));
			}
			int c = cancels;
			Gdx.app.postRunnable(() -> {
				if (c == cancels) run();
			});
		}

		public void cancel() {
			cancels++;
			handler.removeCallbacks(due);
		}
	}
}
