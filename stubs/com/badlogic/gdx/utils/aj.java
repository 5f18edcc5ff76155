// Stand-in for libGDX's com.badlogic.gdx.utils.Timer under its obfuscated name aj (Timer.Task as aj.a): written from the project's calls.
package com.badlogic.gdx.utils;

public class aj extends Timer {
	/** scheduleTask */
	public a a(a task, float delaySeconds) {
		return schedule(task, delaySeconds, 0, 0);
	}

	/** post: runs on the next frame. */
	public static a a(a task) {
		return schedule(task, 0, 0, 0);
	}

	/** Every 0.1 s, repeatCount + 1 times (the interval was folded into the call). */
	public static a a(a task, int repeatCount) {
		return schedule(task, 0.1f, 0.1f, repeatCount);
	}

	/** Every second, until cancelled (delay and interval were folded into the call). */
	public static a b(a task) {
		return schedule(task, 1, 1, -1);
	}

	public abstract static class a extends Timer.Task {
	}
}
