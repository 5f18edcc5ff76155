package com.badlogic.gdx.utils.a;

import com.badlogic.gdx.utils.h;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class b<T> {
    private final Future<T> a;

    b(Future<T> future) {
        this.a = future;
    }

    public final boolean a() {
        return this.a.isDone();
    }

    /**
     * Blocks until the result is ready. An interrupt returns null, and a failed task rethrows its
     * cause wrapped in h.
     */
    public final T b() {
        try {
            return this.a.get();
        } catch (InterruptedException e) {
            return null;
        } catch (ExecutionException e) {
            throw new h(e.getCause());
        }
    }
}
