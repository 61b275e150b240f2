package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The binding of this fragment's current view, made by [bind] on first access and again whenever
 * the fragment's view has been recreated. Reading it while the fragment has no view throws.
 */
fun <T : Any> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T> {
        private var boundView: View? = null
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            val view = thisRef.requireView()
            val current = binding
            if (current != null && view === boundView) return current
            return bind(view).also {
                boundView = view
                binding = it
            }
        }
    }
