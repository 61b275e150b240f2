package ui.mvi

import androidx.lifecycle.Observer

/**
 * Forwards a value of the SingleLiveEvent only while its pending flag is raised, and lowers the
 * flag, so each value set reaches one observer once.
 */
class SingleEventObserver<T : Any>(
    private val event: SingleLiveEvent<T>,
    private val observer: Observer<in T>
) : Observer<T> {
    override fun onChanged(value: T) {
        if (event.pending.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }
}
