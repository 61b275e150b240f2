/*
 * Extension that wraps the receiver listener in a lifecycle-gated
 * LifecycleAwareGestureDetectorListener.
 */
package gesture

import android.view.GestureDetector.SimpleOnGestureListener
import androidx.lifecycle.Lifecycle

fun SimpleOnGestureListener.createLifecycleAwareListener(lifecycle: Lifecycle): LifecycleAwareGestureDetectorListener =
    LifecycleAwareGestureDetectorListener(this, lifecycle)
