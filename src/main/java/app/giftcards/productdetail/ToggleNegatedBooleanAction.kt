package app.giftcards.productdetail

class ToggleNegatedBooleanAction(
    private val onToggle: Function1<Boolean, Unit>,
    private val checked: Boolean,
) : Function1<Boolean, Unit> {
    /**
     * The incoming value is ignored, and the inverse of the captured checked value is sent instead.
     */
    override fun invoke(value: Boolean): Unit = onToggle(!checked)
}
