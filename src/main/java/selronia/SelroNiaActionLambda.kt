/*
 * Packs three no-argument actions into one Function0 class, choosing the action by lambdaIndex: 0
 * closes the clickout gallery, 1 disables the dummy leaflet gallery, and any other value finishes
 * the registration activity.
 */
package selronia

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaAction
import kotlin.jvm.functions.Function0
import selronia.leaflet.SelroNiaLeafletFragment

internal class SelroNiaActionLambda(
    private val lambdaIndex: Int,
    private val receiver: Any
) : Function0<Unit> {
    /**
     * receiver is cast to the type its index expects, so a mismatched pair throws
     * ClassCastException only when invoked.
     */
    override fun invoke(): Unit = when (lambdaIndex) {
        0 -> Unit.also {
            (receiver as SelroNiaClickoutFragment).galleryViewModel.sendAction(SelroNiaAction.CloseGalleryAction)
        }

        1 -> Unit.also {
            (receiver as SelroNiaLeafletFragment).viewModel.galleryState.disableDummySelroNiaGallery()
        }

        else -> Unit.also { (receiver as AccountRegisterEmailActivity).finish() }
    }
}
