package de.belnoza.belnoza.feature.account.ui.mfa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.events.mfa.MfaVerificationSource

internal class MfaViewModelFactory(private val activity: MfaActivity) :
    ViewModelProvider.Factory {

    // the display source is handed over by the caller in the launching intent
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A missing extra is null and fails this non-null cast, so creation throws when the caller
        // leaves it out.
        val displaySource = activity.intent.getSerializableExtra("intent_key_display_source") as MfaVerificationSource
        return activity.viewModelFactory.create(displaySource) as T
    }

}
