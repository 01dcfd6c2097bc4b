/*
 * Stand-in for Play services' tasks.Task: here always an already finished task, either with a
 * result or with an exception. Success listeners are called on the main Looper, as Play services
 * does, and only when the task succeeded.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    /** Finished task: succeeded with result when exception is null, else failed. */
    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }
}
