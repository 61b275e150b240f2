/*
 * Callback that moves the fragment's story timer back by one page.
 */
package app.ui.binding

class OnStoryResume(private val fragment: SelroNiaClickoutFragment) : () -> Unit {
  override fun invoke() {
    fragment.viewModel.timer.previousPage()
  }
}
