package selronia

/**
 * Colour callback that ignores the colour, for image loads whose text colour is not needed.
 */
object NoOpPageHandler : (Int) -> Unit {
    override fun invoke(color: Int) = Unit
}
