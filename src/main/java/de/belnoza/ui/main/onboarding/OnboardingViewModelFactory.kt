/*
 * Hands ViewModelProvider the view model built by the activity's viewModelFactory, casting it
 * unchecked to whatever class is requested, without consulting modelClass.
 */
package de.belnoza.ui.main.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OnboardingViewModelFactory(
    private val activity: OnboardingActivity
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        activity.viewModelFactory.create() as T

}
