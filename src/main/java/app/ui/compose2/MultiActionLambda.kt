/*
 * Chooses a branch by kind: 0 returns a value as Float, 1 activates a TextDelegate, others run the
 * fragment's touch detector.
 */
package app.ui.compose2

class MultiActionLambda(private val kind: Int, private val target: Any) : () -> Any {
    /**
     * A target that does not match the branch's cast throws ClassCastException.
     */
    override fun invoke(): Any = when (kind) {
        0 -> ((target as app.util.ValueHolder).value as Number).toFloat()
        1 -> { (target as app.text.selection.TextDelegate).setActive(true); true }
        else -> { (target as offer.story.SelroNiaCarouselFragment).viewModel.touchDetector.invoke(); Unit }
    }
}
