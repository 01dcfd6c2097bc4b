/* Stand-in for Play services' tasks.OnSuccessListener: given the result of a successful Task. */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
