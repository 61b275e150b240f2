/*
 * Animates the clickout fragment's background to each colour it receives.
 */
package selronia

internal class StoryPageSelector(private val fragment: SelroNiaClickoutFragment) : (Int) -> Unit {
    override fun invoke(color: Int) = fragment.ui.background.animateBackgroundColor(color)
}
