package de.belnoza.common.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Sets [adapter] on this RecyclerView when [lifecycle] is created and clears it again on destroy.
 */
fun RecyclerView.bindAdapterToLifecycle(lifecycle: Lifecycle, adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
    // Adding the observer replays missed events, so an already created lifecycle still sets the
    // adapter immediately.
    lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            this@bindAdapterToLifecycle.adapter = adapter
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Clearing detaches the adapter from this view on destroy.
            this@bindAdapterToLifecycle.adapter = null
        }
    })
}
