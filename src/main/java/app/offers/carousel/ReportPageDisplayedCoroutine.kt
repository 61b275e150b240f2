/*
 * Reads the offer from the view model's current UI state and reports that the given carousel page
 * was displayed.
 */
package app.offers.carousel

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.first

suspend fun SelroNiaCarouselViewModel.reportPageDisplayed(pageIndex: Int) {
    val offer = uiStateLiveData.asFlow().first().offer
    eventTracker.trackPageDisplayed(offer, pageIndex)
}
