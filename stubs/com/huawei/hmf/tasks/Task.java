// Stand-in for Huawei HMS: a task, already complete (result or exception) when returned.
package com.huawei.hmf.tasks;

import java.util.Objects;

public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> success(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> failure(Exception e) {
        return new Task<>(null, Objects.requireNonNull(e));
    }

    /**
     * Calls the listener at once on the caller's thread, unlike HMS, which delivers results on the
     * main thread by default.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }
}
