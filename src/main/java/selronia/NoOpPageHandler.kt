package selronia

/**
 * Page callback that ignores the index, for loads needing no page reaction.
 */
object NoOpPageHandler : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
