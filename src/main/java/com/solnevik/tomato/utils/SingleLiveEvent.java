/*
 * LiveData that hands each set value to an observer once instead of replaying it. setValue raises
 * a pending flag, and observe wraps each observer so it forwards a value only if it can clear that
 * flag; redelivery of the same value is dropped.
 */
package com.solnevik.tomato.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    /**
     * Shared by all wrapped observers, so with several observers only the first to clear it gets
     * each value.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    /**
     * Fires an event with no payload; null still raises the pending flag.
     */
    public final void call() {
        setValue(null);
    }

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Deliver each set value only once, however often the observer is re-notified
        super.observe(owner, new Observer<T>() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(T value) {
                if (SingleLiveEvent.this.mPending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override // androidx.lifecycle.MutableLiveData
    public void setValue(T value) {
        // Must come before super.setValue, which notifies active observers synchronously; raised
        // afterwards, they would see false and drop the value.
        this.mPending.set(true);
        super.setValue(value);
    }
}
