package iz

import de.belnoza.pay.ui.insurance.PostPurchaseInsuranceClaimRequestActivity

/**
 * The retry button of the claim screen's failure state: starts the claim again.
 */
class RetryAction(private val activity: PostPurchaseInsuranceClaimRequestActivity) : () -> Unit {
    override fun invoke() = activity.viewModel.retry()
}
