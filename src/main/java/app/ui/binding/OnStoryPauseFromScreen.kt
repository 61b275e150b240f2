/*
 * Callback that advances the story timer to the next page, like OnStoryPause.
 */
package app.ui.binding

class OnStoryPauseFromScreen(private val fragment: SelroNiaClickoutFragment) : () -> Unit {
  override fun invoke() {
    fragment.viewModel.timer.nextPage()
  }
}
