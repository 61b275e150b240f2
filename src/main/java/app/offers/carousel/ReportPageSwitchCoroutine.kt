/*
 * Reports a carousel page change as a close of the old page and then a display of the new one,
 * both with the same offer read.
 */
package app.offers.carousel

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.first

suspend fun SelroNiaCarouselViewModel.reportPageSwitch(fromPage: Int, toPage: Int) {
    val offer = uiStateLiveData.asFlow().first().offer
    eventTracker.trackPageClosed(offer, fromPage)
    eventTracker.trackPageDisplayed(offer, toPage)
}
