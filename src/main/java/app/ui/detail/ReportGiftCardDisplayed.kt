/*
 * Launches a coroutine in the view model's scope that reports the view model's resource path as
 * displayed.
 */
package app.ui.detail

import E.b
import androidx.lifecycle.viewModelScope
import de.belnoza.ui.giftcards.detail.GiftCardDetailViewModel
import kotlinx.coroutines.launch

internal fun GiftCardDetailViewModel.reportGiftCardDisplayed()   {
    viewModelScope.launch {
        // The service is obtained from the provider inside the coroutine on each call, and the
        // work is cancelled if the view model's scope ends first.
        val usageTracking = usageTrackingServiceProvider.get()

        b(usageTracking.reportDisplayed(resourcePath))
    }
}
