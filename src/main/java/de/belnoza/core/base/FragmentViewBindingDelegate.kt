package de.belnoza.core.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import c5.a_2
import kotlin.reflect.KProperty

/**
 * Property delegate to use view binding in fragments. This delegate will create a
 * new view binding instance from a viewBindingFactory lambda when the property is first accessed
 * and will automatically dispose the binding when the views in the fragment are destroyed.
 *
 * @param viewBindingFactory Factory that creates a new instance of the bindings for fragment.
 * @param T type of View Binding class in your fragment.
 */
public class FragmentViewBindingDelegate<T : a_2>(
  private val fragment: Fragment,
  private val viewBindingFactory: Function1<View, T>
) {

  /**
   * The underlying value of this delegate.
   */
  private var binding: T? = null

  /**
   * Setup property observer when creating this delegate. Ensures that our
   * observer is only added once during initialization of the fragment.
   */
  init {
    // Added once per delegate at construction; the ON_CREATE hook then starts following the
    // fragment's view lifecycle owners.
    fragment.lifecycle.addObserver(object : LifecycleObserver {
      @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
      fun onCreate(owner: LifecycleOwner) {
        // Each new fragment view emits a new owner, so every view gets its own destroy hook, even
        // after a view is recreated.
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
          // Drop the binding once the fragment's view is destroyed.
          viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(owner: LifecycleOwner) {
              // Clearing here makes the next access build a binding for the next view instead of
              // keeping destroyed views.
              binding = null
            }
          })
        }
      }
    })
  }

  public operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
    // The cached binding is reused, so the factory runs at most once per view.
    return binding ?: run {
      val lifecycle = fragment.viewLifecycleOwner.lifecycle
      // Only DESTROYED fails isAtLeast(INITIALIZED), so this rejects access after the view's
      // lifecycle ended.
      if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
        error("Should not attempt to get bindings when Fragment views are destroyed.")
      }

      return viewBindingFactory(thisRef.requireView()).also { binding = it }
    }
  }
}
