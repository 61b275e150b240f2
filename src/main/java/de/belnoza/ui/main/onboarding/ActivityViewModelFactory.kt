/*
 * Adapts the activity's own view model factory to ViewModelProvider, returning whatever its
 * create() gives, cast unchecked to the requested type.
 */
package de.belnoza.ui.main.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(private val activity: OnboardingActivity) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = activity.viewModelFactory.create() as T
}
