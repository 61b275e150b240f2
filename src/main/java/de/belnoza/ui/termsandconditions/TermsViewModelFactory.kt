/*
 * Returns a new TermsViewModel whatever modelClass is asked for, cast unchecked to T.
 */
package de.belnoza.ui.termsandconditions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import terms.TermsViewModel

class TermsViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TermsViewModel() as T
}
