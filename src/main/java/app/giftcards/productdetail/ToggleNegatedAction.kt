/*
 * Calls onToggle with the inverse of checked, so true sends false.
 */
package app.giftcards.productdetail

class ToggleNegatedAction(
    private val onToggle: Function1<Boolean, Unit>,
    private val checked: Boolean,
) : Function0<Unit> {
    override fun invoke() = onToggle(!checked)
}
