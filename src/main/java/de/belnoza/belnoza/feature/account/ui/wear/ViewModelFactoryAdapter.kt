/*
 * Hands ViewModelProvider the activity's own view model factory: every requested class gets its
 * create() result, cast unchecked to T.
 */
package de.belnoza.belnoza.feature.account.ui.wear

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryAdapter(
	private val activity: SettingsWearablesActivity,
) : ViewModelProvider.Factory {
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		@Suppress("UNCHECKED_CAST")
		return activity.viewModelFactory.create() as T
	}
}
