/*
 * Holds tasks by key and runs each at most once. Pausing starts a five-minute timer per pending
 * task, resuming cancels those timers, and disposing runs whatever is still pending. Whichever
 * path runs a task first removes it from the map, so the others skip it.
 */
package com.galtara.services;

import com.badlogic.gdx.LifecycleListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Callable;

public final class DelayedTaskManager implements LifecycleListener, AsyncTasks.TaskRunner {
	
	private static final class PendingTask {
		
		String key;
		Callable<Void> callable;
		long delayMillis;
		boolean runOnDispose;
		Timer timer;
		
	}
	
	/**
	 * A concurrent map is used because timer threads remove entries while lifecycle calls iterate
	 * it.
	 */
	private ConcurrentHashMap<String, PendingTask> tasks = new ConcurrentHashMap<String, PendingTask>();

	@Override
	public void runTask(String key, Callable<Void> callable) {

		// A second task with the same key replaces the first, which then never runs.
		PendingTask pendingTask = new PendingTask();
		
		pendingTask.key = key;
		pendingTask.callable = callable;
		// 5 * 60 * 1000 = 300000 ms, counted from the pause.
		pendingTask.delayMillis = 5 * 60 * 1000;
		pendingTask.runOnDispose = true;
		
		this.tasks.put(key, pendingTask);
	}

	@Override
	public void pause() {
		for(final PendingTask pendingTask : this.tasks.values()) {
			pendingTask.timer = new Timer();
			pendingTask.timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					// The callable runs on the Timer's own thread, not the caller's, and its
					// exceptions go to Logger.
					try {
						//if task not yet run, remove and run it
						if(DelayedTaskManager.this.tasks.containsKey(pendingTask.key)) {
							DelayedTaskManager.this.tasks.remove(pendingTask.key);
							pendingTask.callable.call();
						}
					} catch(Exception e) {
						Logger.logException(e);
					}
				}
			}, pendingTask.delayMillis);
		}
	}

	@Override
	public void resume() {
		for(final PendingTask pendingTask : this.tasks.values()) {
			if(pendingTask.timer != null) {
				pendingTask.timer.cancel(); 
				pendingTask.timer.purge();
				pendingTask.timer = null;
			}
		}
	}

	@Override
	public void dispose() {
		// Iterates over a copy because entries are removed inside the loop.
		for(final PendingTask pendingTask : new ArrayList<PendingTask>(this.tasks.values())) {
			if(pendingTask.runOnDispose) {
				try {
					this.tasks.remove(pendingTask.key);
					pendingTask.callable.call();
				} catch(Exception e) {
					Logger.logException(e);
				}
			}
		}
	}

}
