/*
 * Attaches the given adapter to the RecyclerView each time the owner resumes and clears it on
 * destroy, so the view holds no adapter once its owner is destroyed.
 */
package de.belnoza.belnoza.library.common_ui.common.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.epoxy.DiffingEpoxyAdapter

class RecyclerViewLifecycleObserver(
    private val recyclerView: RecyclerView,
    adapter: DiffingEpoxyAdapter
) : DefaultLifecycleObserver {

    private val adapter = adapter

    override fun onCreate(owner: LifecycleOwner) {
        // do nothing
    }

    override fun onStart(owner: LifecycleOwner) {
        // do nothing
    }

    override fun onResume(owner: LifecycleOwner) {
        // This runs on every resume, so the same adapter is set again after each pause and resume.
        recyclerView.adapter = adapter
    }

    override fun onPause(owner: LifecycleOwner) {
        // do nothing
    }

    override fun onStop(owner: LifecycleOwner) {
        // do nothing
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Nulling the adapter unhooks it from the view; only a later onResume sets it again.
        recyclerView.adapter = null
    }
}
