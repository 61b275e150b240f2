/*
 * Makes the same onCouponSelected call as the click action; the retry button uses it.
 */
package app.cards.models

internal class LinkedCouponRetryAction(
    private val model: AlreLinEpoxyModel,
) : () -> Unit {
    override fun invoke() {
        model.clickListener?.onCouponSelected(model.alreLin)
    }
}
