package de.belnoza.belnoza.feature.offers.ui.common

import androidx.lifecycle.j_2
import androidx.lifecycle.y_2
import gesture.LifecycleAwareGestureDetectorListener

// Switches the wrapped gesture listener on and off with the lifecycle of its owner
class LifecycleAwareGestureDetectorListenerObserver(@JvmField val visibilityState: LifecycleAwareGestureDetectorListener) : j_2 {
    override fun c(owner: y_2) {
    }

    override fun onStart(owner: y_2) {
    }

    override fun d(owner: y_2) {
        // This is the only place that turns the listener on.
        visibilityState.enabled = true
    }

    override fun h(owner: y_2) {
        visibilityState.enabled = false
    }

    override fun onStop(owner: y_2) {
    }

    override fun onDestroy(owner: y_2) {
        // Also turned off on destroy.
        visibilityState.enabled = false
    }
}
