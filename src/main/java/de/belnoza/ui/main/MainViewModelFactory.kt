/*
 * Ignores the requested class and returns the activity's viewModelFactory product through an
 * unchecked cast to T.
 */
package de.belnoza.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainViewModelFactory(private val activity: MainActivity) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return activity.viewModelFactory.create() as T
    }
}
