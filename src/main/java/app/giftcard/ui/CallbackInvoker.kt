/*
 * A zero-argument callback whose action depends on kind. Kind 0 fires the terms callback of a
 * GiftCardTransactionDetailsUiState, kind 1 returns d.a of a U.f_2, and any other kind sends
 * CloseGalleryAction to a SelroNiaCarouselFragment's gallery view model.
 */
package app.giftcard.ui

import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaAction
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryViewModel
import offer.story.SelroNiaCarouselFragment

class CallbackInvoker(
    @JvmField val kind: Int,
    @JvmField val source: Any?,
) : sl.n_2<Any?>(0), rl.a_2<Any?> {
    override fun invoke(): Any? {
        val source = this.source
        when (this.kind) {
            0 -> {
                // source is cast unchecked, so a kind that does not match the stored object's type
                // throws ClassCastException; a null onTermsClicked is skipped and Unit is still
                // returned.
                val onTermsClicked: rl.a_2<dl.C_2>? = (source as GiftCardTransactionDetailsUiState).onTermsClicked
                onTermsClicked?.invoke()
                return dl.C_2.a
            }
            1 -> return (source as U.f_2).d.a
            else -> {
                val companion = SelroNiaCarouselFragment.Companion
                ((source as SelroNiaCarouselFragment).viewModel.value as SelroNiaGalleryViewModel)
                    .onAction(SelroNiaAction.CloseGalleryAction)
                return dl.C_2.a
            }
        }
    }
}
