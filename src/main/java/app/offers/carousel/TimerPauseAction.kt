/*
 * Callback that advances the view model's page controller to the next page.
 */
package app.offers.carousel

class TimerPauseAction(private val fragment: SelroNiaCarouselFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.timerManager.nextPage()
    }
}
