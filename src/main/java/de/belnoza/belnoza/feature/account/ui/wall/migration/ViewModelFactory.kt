/*
 * Adapts the activity's own viewModelFactory to ViewModelProvider.Factory: it ignores the
 * requested class and returns that factory's product through an unchecked cast.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val activity: RenviZaActivity) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return activity.viewModelFactory.create() as T
    }
}
