/*
 * Function object that forwards each call to the label section's onRefresh.
 */
package giftcard.components

class RefreshActionLambda(private val item: GiftCardStoreUi.Section.Label) : () -> Unit {
    override fun invoke() {
        item.onRefresh()
    }
}
