/*
 * Asks the activity's view model to open a fixed partner cards URL.
 */
package de.belnoza.ui.giftcards.detail

class InfoLinkClickAction(
    private val activity: GiftCardDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModelLazy.value.sendAction(DetailAction.OpenUrl("https://partner.example/cards/"))
    }
}
