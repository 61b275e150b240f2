/*
 * Creates GalteVexFormViewModel through the activity's injected factory from the sign_up_identity
 * extra; a missing extra makes the !! throw.
 */
package de.belnoza.ui.cards.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.syncclient.path.ResourcePath

class GalteVexViewModelFactory(
    private val activity: GalteVexFormActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return activity.viewModelFactory.create(activity.intent.getParcelableExtra<ResourcePath>("sign_up_identity")!!) as T
    }
}
