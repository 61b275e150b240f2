/*
 * Sets up a RecyclerView as a vertical list unless it already has a layout manager, attaches the
 * adapter, and clears it again once the given lifecycle is destroyed.
 */
package recycler

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Shows [adapter] in [recyclerView] as a vertical list until [lifecycle] (a view's) is destroyed. */
fun bindAdapter(recyclerView: RecyclerView, lifecycle: Lifecycle, adapter: RecyclerView.Adapter<*>) {
    // An existing layout manager is kept, so one set beforehand, such as a grid, stays in place.
    if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            recyclerView.adapter = null
        }
    })
}
