/*
 * Callback that passes each int it receives to the progress view's update.
 */
package app.offers.carousel

class ProgressUpdater(private val fragment: SelroNiaCarouselFragment) : (Int) -> Unit {

    override fun invoke(it: Int) {
        fragment.binding.progressView.update(it)
    }
}
