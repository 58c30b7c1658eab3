// Stand-in for Play Services' Task (not served here): every stand-in task is already complete,
// successfully, and calls each listener at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }

    /**
     * Activity ignored; the real Task detaches listeners on stop.
     */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
