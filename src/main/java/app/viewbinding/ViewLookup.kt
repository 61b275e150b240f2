package app.viewbinding

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBindings

/**
 * View lookups for hand-written view bindings.
 */
object ViewLookup {

    /** The view with [id] in [rootView]'s direct children (searched depth-first), or null. */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    /** Same lookup as [findChildViewById]. */
    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    /** The view with [id] in [activity]; throws IllegalArgumentException when there is none. */
    @JvmStatic
    fun requireViewById(activity: Activity, id: Int): View = ActivityCompat.requireViewById(activity, id)
}
