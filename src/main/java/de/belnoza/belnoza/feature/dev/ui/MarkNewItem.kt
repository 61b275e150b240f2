/*
 * Composable list item that shows a button; a tap deletes the synced state of every offer through
 * setOffersOpened with false.
 */
package de.belnoza.belnoza.feature.dev.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.countries.ActionButton

class MarkNewItem(private val activity: DevOffersActivity) {
  
  @Composable
  operator fun LazyItemScope.invoke() {
    ActionButton(
      buttonText = "Mark all offers as New",
      onClick = { DevOffersActivity.setOffersOpened(activity, false) },
    )
  }
  
}
