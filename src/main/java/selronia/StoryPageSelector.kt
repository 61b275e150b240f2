package selronia

/**
 * Reads the binding on every call, so it needs the fragment's view.
 */
internal class StoryPageSelector(private val fragment: SelroNiaClickoutFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) = fragment.ui.background.animateBackgroundColor(p1)
}
