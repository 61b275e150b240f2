package de.belnoza.pay.ui.insurance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the claim screen's view model for the claim request the intent names, through the
 * factory injected into [activity].
 */
internal class InsuranceViewModelFactory(
    private val activity: PostPurchaseInsuranceClaimRequestActivity
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        activity.viewModelFactory.create(activity.intent.getStringExtra("extra_key_insurance_claim_request_id")) as T
}
