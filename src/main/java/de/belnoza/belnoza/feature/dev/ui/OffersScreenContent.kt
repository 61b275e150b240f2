/*
 * Composable that draws a scaffold titled Offers whose back action calls the activity's
 * onBackPressed.
 */
package de.belnoza.belnoza.feature.dev.ui

import androidx.compose.runtime.Composable
import app.ui.compose.ScreenScaffold

class OffersScreenContent(private val activity: DevOffersActivity) {
  
  @Composable
  operator fun invoke() {
    ScreenScaffold(
      title = "Offers",
      onBack = activity::onBackPressed,
    )
  }
  
}
