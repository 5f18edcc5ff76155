package com.badlogic.gdx.utils.async;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Wraps a Future so callers get its result without handling checked exceptions.
 */
public final class AsyncResult<T> {
    private final Future<T> future;

    AsyncResult(Future<T> future) {
        this.future = future;
    }

    /**
     * Never blocks; true also when the task failed or was cancelled.
     */
    public final boolean isDone() {
        return this.future.isDone();
    }

    /**
     * Blocks until the result is ready. An interrupt returns null, and a failed task rethrows its
     * cause wrapped in GdxRuntimeException.
     */
    public final T get() {
        try {
            return this.future.get();
        } catch (InterruptedException e) {
            return null;
        } catch (ExecutionException e) {
            throw new GdxRuntimeException(e.getCause());
        }
    }
}
