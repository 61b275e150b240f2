/*
 * Wraps one of three fixed actions as a no-argument function, chosen by kind when invoked. Kind 0
 * treats target as a PkPassActivity, kind 1 as a StoreFinderActivity and any other value as a
 * GiftCardProductDetailViewModel. A target of the wrong type throws ClassCastException only when
 * invoked, not at construction.
 */
package app.passes.permission

import de.belnoza.belnoza.feature.passes.ui.PkPassActivity
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderActivity
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel

class CallbackDispatcher(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = target as PkPassActivity
                activity.storagePermissionLauncher.a(Unit, null)
            }
            1 -> {
                val activity = target as StoreFinderActivity
                activity.settingsLauncher.a(Unit, null)
            }
            else -> {
                app.logging.Logger2.d("GiftCardProductDetailViewModel: would normally update state to AUTHENTICATION_COMPLETED_BY_CLIENT-disabled because of race condition")
                val vm = target as GiftCardProductDetailViewModel
                vm.isLoadingVariants.d(true)
            }
        }
    }
}
