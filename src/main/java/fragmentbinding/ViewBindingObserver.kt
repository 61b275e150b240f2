/*
 * Watches one fragment view lifecycle and, when it is destroyed, clears the cached binding held by
 * its FragmentViewBinding so the next read builds a new one.
 */
package fragmentbinding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

class ViewBindingObserver<T : ViewBinding>(
    val binding: FragmentViewBinding<T>
) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        // intentionally empty
    }

    override fun onPause(owner: LifecycleOwner) {
        // intentionally empty
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding.binding = null
    }
}
