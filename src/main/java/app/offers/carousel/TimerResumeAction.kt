/*
 * Callback that moves the view model's page controller back one page.
 */
package app.offers.carousel

class TimerResumeAction(private val fragment: SelroNiaCarouselFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.timerManager.previousPage()
    }
}
