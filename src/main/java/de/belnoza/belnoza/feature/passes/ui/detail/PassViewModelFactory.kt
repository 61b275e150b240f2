/*
 * Builds the pass view model from the launching intent: the pass_path extra is parsed as a sync
 * path, and the pass_source extra is read as a display source.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

import analytics.pass.PassDisplaySource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.syncclient.path.ResourcePath
import syncpath.SyncPath

class PassViewModelFactory(private val activity: PassDetailActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Fails if the extra is missing or the parsed path is not a ResourcePath; modelClass is
        // never consulted.
        val passPath = SyncPath.parse(activity.intent.getStringExtra("pass_path")!!) as ResourcePath
        val displaySource = activity.intent.getSerializableExtra("pass_source") as PassDisplaySource
        return activity.viewModelFactory.create(passPath, displaySource) as T
    }
}
