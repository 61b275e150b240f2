/*
 * Lifecycle observer that attaches the adapter to the RecyclerView on every resume and detaches it
 * on destroy. Pause and stop leave the adapter attached. Detaching drops the view's reference to
 * the adapter.
 */
package app.ui.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

class RecyclerAdapterBinder(
    private val recyclerView: RecyclerView,
    private val adapter: RecyclerView.Adapter<*>
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        recyclerView.adapter = adapter
    }

    override fun onPause(owner: LifecycleOwner) = Unit
    override fun onStop(owner: LifecycleOwner) = Unit
    override fun onDestroy(owner: LifecycleOwner) {
        recyclerView.adapter = null
    }

}
