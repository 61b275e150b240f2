package fragmentbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Binds the fragment's view lazily with the given factory (usually a generated `Binding::bind`);
 * the binding is dropped again when the view is destroyed.
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T): FragmentViewBinding<T> =
    FragmentViewBinding(this, viewBindingFactory)
