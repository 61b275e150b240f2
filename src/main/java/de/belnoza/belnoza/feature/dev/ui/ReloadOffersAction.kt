/*
 * Function object that launches a coroutine in the activity's lifecycle scope to reset the card
 * list's featured offer snooze; the scope cancels it if the activity is destroyed first.
 */
package de.belnoza.belnoza.feature.dev.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ReloadOffersAction(private val activity: DevOffersActivity) : () -> Unit {
  
  override operator fun invoke() {
    activity.lifecycleScope.launch {
      activity.snoozeService.resetCardListFeaturedOfferSnoozed()
    }
  }
  
}
