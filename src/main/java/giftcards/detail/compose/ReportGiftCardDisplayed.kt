/*
 * Suspends until the usage tracking service has finished tracking resourcePath, awaiting its Rx
 * result.
 */
package giftcards.detail.compose

import de.belnoza.ui.giftcards.detail.GiftCardDetailViewModel
import kotlinx.coroutines.rx2.await

suspend fun GiftCardDetailViewModel.ReportGiftCardDisplayed() {
    usageTrackingService.get().track(resourcePath).await()
}
