package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.CarouselSelection
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity

/**
 * Moves the pager to the state's current page if it isn't shown yet
 */
class CarouselPageSync(
    private val activity: OfferDetailActivity,
    private val carouselSelection: CarouselSelection
) : () -> Unit {
    /**
     * Clamped into 0..maxPageIndex, so index 7 with maxPageIndex 4 gives 4, and -1 gives 0.
     */
    private val pageIndex
        get() = carouselSelection.commonState().currentPageIndex.coerceIn(0, activity.pagerAdapter.value.maxPageIndex())

    override fun invoke() {
        val page = pageIndex
        // Skips the call when that page is already shown.
        if (activity.pager.currentItem != page) {
            activity.pager.b(page, false)
        }
    }
}
