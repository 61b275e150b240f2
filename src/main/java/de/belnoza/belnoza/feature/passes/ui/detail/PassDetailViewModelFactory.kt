/*
 * Builds PassViewModel from the activity's intent extras through the injected viewModelFactory.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import pass.PassDisplaySource
import de.belnoza.syncclient.path.ResourcePath
import paths.SyncPath

class PassDetailViewModelFactory(
    private val activity: PassDetailActivity
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // PASS_PATH must be present, or !! throws. The parsed path must be a ResourcePath, or the
        // cast throws.
        val resourcePath = activity.intent.getStringExtra(PASS_PATH)!!.let {
            SyncPath.parse(it) as ResourcePath
        }
        val source = activity.intent.getSerializableExtra(PASS_SOURCE) as PassDisplaySource?
        return with(activity) {
            // with(activity) gives access to the injected viewModelFactory. The cast to T is
            // unchecked, so a wrong modelClass only fails at the caller.
            viewModelFactory.create(resourcePath, source) as T
        }
    }
}
