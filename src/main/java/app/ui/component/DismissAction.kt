package app.ui.component

/**
 * Ignora la posición del toque y llama a [onClick].
 */
internal class DismissAction(
    val onClick: () -> Unit
) : (Int) -> Unit {
    /**
     * The tapped character offset is dropped, so a tap anywhere on the text calls onClick.
     */
    override fun invoke(offset: Int) {
      onClick()
    }
}
