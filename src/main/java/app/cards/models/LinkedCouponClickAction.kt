/*
 * Reports the model's coupon to its clickListener; it does nothing when that listener is null.
 */
package app.cards.models

internal class LinkedCouponClickAction(
    private val model: AlreLinEpoxyModel,
) : () -> Unit {
    override fun invoke() {
        model.clickListener?.onCouponSelected(model.alreLin)
    }
}
