/*
 * Adapts one of two target methods into a no-argument function, choosing finishWithError or
 * trackMapClicked by switchIndex. The cast happens inside invoke, so a mismatched target fails
 * only when called.
 */
package app.passes.permission

import de.belnoza.belnoza.feature.passes.ui.PkPassActivity
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderViewModel

/**
 * switchIndex 0 expects a PkPassActivity; any other value expects a StoreFinderViewModel.
 */
class ImportFunctionReference(private val switchIndex: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (switchIndex) {
            0 -> (target as PkPassActivity).finishWithError()
            else -> (target as StoreFinderViewModel).trackMapClicked()
        }
    }
}
