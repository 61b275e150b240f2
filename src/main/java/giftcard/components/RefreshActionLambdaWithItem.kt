/*
 * Function object that forwards each call to the image section's onRefresh.
 */
package giftcard.components

class RefreshActionLambdaWithItem(private val item: GiftCardStoreUi.Section.Image) : () -> Unit {
    override fun invoke() {
        item.onRefresh()
    }
}
