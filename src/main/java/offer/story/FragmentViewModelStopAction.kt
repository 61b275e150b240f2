/*
 * Invoking this action advances the fragment view model's page controller by calling moveNext.
 */
package offer.story

class FragmentViewModelStopAction(private val fragment: SelroNiaCarouselFragment) :
    (() -> Unit) {
    override fun invoke() {
        fragment.viewModel.timerStateManager.moveNext()
    }
}
