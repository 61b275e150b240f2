/*
 * Supplies a Fragment's ViewBinding lazily through Kotlin property delegation and drops it
 * whenever the fragment's view is destroyed. On the fragment's onCreate it starts observing
 * viewLifecycleOwnerLiveData, and each new view lifecycle gets an observer that nulls the cache.
 * getValue builds the binding from requireView on the first read for each view and reuses it
 * afterwards.
 */
package de.belnoza.belnoza.library.core.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val bindingFactory: (View) -> T
) {
    /**
     * Null before the first read and after each view destruction.
     */
    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                // Observing with the fragment as owner ties the LiveData subscription to the
                // fragment's own lifecycle.
                override fun onCreate(owner: LifecycleOwner) {
                    // drop the cached binding whenever the fragment's view is destroyed
                    fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                        viewLifecycleOwner.lifecycle.addObserver(
                            object : DefaultLifecycleObserver {
                                override fun onCreate(owner: LifecycleOwner) {
                                    /* no-op */
                                }

                                override fun onResume(owner: LifecycleOwner) {
                                    /* no-op */
                                }

                                override fun onPause(owner: LifecycleOwner) {
                                    /* no-op */
                                }

                                override fun onDestroy(owner: LifecycleOwner) {
                                    // Without this reset, getValue would keep returning a binding
                                    // for a destroyed view hierarchy after the fragment recreates
                                    // its view.
                                    binding = null
                                }

                                override fun onStart(owner: LifecycleOwner) {
                                    /* no-op */
                                }

                                override fun onStop(owner: LifecycleOwner) {
                                    /* no-op */
                                }
                            }
                        )
                    }
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    /* no-op */
                }

                override fun onResume(owner: LifecycleOwner) {
                    /* no-op */
                }

                override fun onPause(owner: LifecycleOwner) {
                    /* no-op */
                }

                override fun onStart(owner: LifecycleOwner) {
                    /* no-op */
                }

                override fun onStop(owner: LifecycleOwner) {
                    /* no-op */
                }
            }
        )
    }

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return binding ?: run {
            // fragment.viewLifecycleOwner throws IllegalStateException when no view exists; check
            // throws with this message when the view lifecycle is DESTROYED, the only state below
            // INITIALIZED.
            check(fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                "Should not attempt to get bindings when Fragment views are destroyed."
            }

            // The result is cached, so later reads skip the factory until the next view
            // destruction.
            return@run bindingFactory(thisRef.requireView())
                .also { this.binding = it }
        }
    }
}
