/*
 * Adapts the activity's own viewModelFactory to the ViewModelProvider.Factory interface.
 */
package de.belnoza.belnoza.feature.account.ui.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingsViewModelFactory(private val activity: SettingsAdvancedActivity) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // modelClass is not consulted; whatever the activity's factory creates is returned, cast to T.
    return activity.viewModelFactory.create() as T
  }
}
