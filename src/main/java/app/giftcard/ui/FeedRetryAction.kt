/*
 * Retry callback that delegates straight to the product entry's onClick.
 */
package app.giftcard.ui

class FeedRetryAction(
    private val retryHandler: GiftCardProductsViewModel.Entry.Product,
) : () -> Unit {
    override fun invoke() {
        retryHandler.onClick()
    }
}
