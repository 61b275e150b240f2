package de.belnoza.belnoza.feature.account.ui.wall.faq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Every request gets the view model built by the activity's factory; modelClass is ignored.
 */
class MigrationFaqViewModelProviderFactory(private val activity: MigrationFaqActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = activity.viewModelFactory.create() as T
}
