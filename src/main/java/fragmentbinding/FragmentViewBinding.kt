/*
 * Serves a fragment's view binding as a property delegate, building it from the fragment's current
 * view on first read and caching it. When the fragment is created, it watches the fragment's view
 * lifecycle owners and attaches a ViewBindingObserver to each one. That observer clears the cache
 * when its view lifecycle is destroyed, so the next read after a view is recreated builds a
 * binding for the new view instead of reusing a stale one.
 */
package fragmentbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

@Suppress("unused")
class FragmentViewBinding<T : ViewBinding>(
        val fragment: Fragment,
        val viewBindingFactory: (View) -> T
) {

    /**
     * Shared with ViewBindingObserver, which sets it back to null on view destruction.
     */
    var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // clear the cached binding whenever the fragment's view lifecycle is destroyed
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { value ->
                    value.lifecycle.addObserver(
                        ViewBindingObserver(this@FragmentViewBinding)
                    )
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                // intentionally empty
            }

            override fun onPause(owner: LifecycleOwner) {
                // intentionally empty
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // intentionally empty
            }
        })
    }

    /**
     * Returns the cached binding if present; otherwise creates it through viewBindingFactory and
     * caches it.
     */
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }

        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // Only DESTROYED ranks below INITIALIZED, so this rejects reads from a view lifecycle that
        // has already ended.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException(
                    "Should not attempt to get bindings when Fragment views are destroyed."
            )
        }

        // requireView throws if the fragment currently has no view.
        return viewBindingFactory(thisRef.requireView()).also { this.binding = it }
    }
}
