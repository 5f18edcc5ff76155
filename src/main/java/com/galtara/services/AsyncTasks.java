/*
 * Defines a pluggable runner for tasks keyed by an id, held in a static field, and a runner that
 * ignores every task it is given.
 */
package com.galtara.services;

import java.util.concurrent.Callable;

/**
 * Holds the runner for named tasks
 */
public final class AsyncTasks {
    public static interface TaskRunner {
        public void runTask(String id, Callable<Void> task);
    }
    public static TaskRunner runner;

    public static final class NoOpTaskRunner implements TaskRunner {

        @Override
        public void runTask(String id, Callable<Void> val) {

        }
    }

}
