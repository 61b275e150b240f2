/*
 * Ignores the requested class and always returns viewModelFactory.create(), so it only serves
 * SettingsRegionViewModel.
 */
package de.belnoza.belnoza.feature.account.ui.region

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val activity: SettingsRegionActivity) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return activity.viewModelFactory.create() as T

    }
}
