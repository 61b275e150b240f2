/*
 * Carries one-shot events: setValue marks the value pending, and each observer is wrapped in a
 * SingleEventObserver together with this event, giving it access to pending.
 */
package ui.mvi

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger

class SingleLiveEvent<T : Any> : MutableLiveData<T>() {
    val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // This only warns; the extra observer is still registered.
        if (hasActiveObservers()) {
            Logger.warn("SingleLiveEvent: Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, SingleEventObserver(this, observer))
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
