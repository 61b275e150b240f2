/*
 * Binds a view model and one intent into a no-argument callback.
 */
package ui.mvi


data class BoundedUiIntent<T : UiIntent> constructor(
        private val vm: IntentViewModel<*, *, T>,
        private val uiIntent: T
) : () -> Unit {
    override fun invoke() {
        vm.handleIntent(uiIntent)
    }
}
