package ui.mvi

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

open class ViewBindingHolder : EpoxyHolder() {
    lateinit var rootView: View
        private set

    final override fun bindView(itemView: View) {
        rootView = itemView
    }

    /**
     * The view is looked up on first access, so bindView must already have set rootView; the lazy
     * is unsynchronized.
     */
    fun <T : View> bind(id: Int) = lazy<T>(LazyThreadSafetyMode.NONE) {
        rootView.findViewById<T>(id)!!
    }

    /**
     * The same lazy lookup as [bind], under the name the epoxy models use.
     */
    fun <T : View> bindView(id: Int) = bind<T>(id)
}
