/*
 * Declares functions that hand ViewModel instances onward as the ViewModel supertype, each tagged
 * with a ViewModelKey naming its concrete class, so the tags can key the class-to-provider map
 * that ViewModelFactory reads. Every function returns its argument unchanged, so the instances
 * themselves come from whatever calls these functions.
 */
package de.belnoza.dagger.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.ui.account.AccountSettingsViewModel
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinViewModel
import de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutViewModel
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailViewModel
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterViewModel
import de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchViewModel
import de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsViewModel
import de.belnoza.ui.pass.PassViewModel

class ViewModelModule {

    /**
     * Exposes the same ViewModelFactory instance under the ViewModelProvider.Factory interface
     * type.
     */
    fun providesViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory = factory

    /**
     * The key class should match the parameter type, since ViewModelFactory's exact lookup returns
     * this instance for that key and casts it to the requested class.
     */
    @ViewModelKey(AccountSettingsViewModel::class)
    fun providesAccountSettingsViewModel(accountSettingsViewModel: AccountSettingsViewModel): ViewModel = accountSettingsViewModel

    @ViewModelKey(AlreLinViewModel::class)
    fun providesAlreLinViewModel(alreLinViewModel: AlreLinViewModel): ViewModel = alreLinViewModel

    @ViewModelKey(AlreLinDetailViewModel::class)
    fun providesAlreLinDetailViewModel(alreLinDetailViewModel: AlreLinDetailViewModel): ViewModel = alreLinDetailViewModel

    @ViewModelKey(AlreLinAboutViewModel::class)
    fun providesAlreLinAboutViewModel(alreLinAboutViewModel: AlreLinAboutViewModel): ViewModel = alreLinAboutViewModel

    @ViewModelKey(AlreLinSearchViewModel::class)
    fun providesAlreLinSearchViewModel(alreLinSearchViewModel: AlreLinSearchViewModel): ViewModel = alreLinSearchViewModel

    @ViewModelKey(AlreLinFilterViewModel::class)
    fun providesAlreLinFilterViewModel(alreLinFilterViewModel: AlreLinFilterViewModel): ViewModel = alreLinFilterViewModel

    @ViewModelKey(AlreLinTermsAndConditionsViewModel::class)
    fun providesAlreLinTermsAndConditionsViewModel(alreLinTermsAndConditionsViewModel: AlreLinTermsAndConditionsViewModel): ViewModel = alreLinTermsAndConditionsViewModel

    /**
     * Registered under PassViewModel; the key, not the function name, decides which requested
     * class this provider answers.
     */
    @ViewModelKey(PassViewModel::class)
    fun providesPassDetailViewModel(passDetailViewModel: PassViewModel): ViewModel = passDetailViewModel
}
