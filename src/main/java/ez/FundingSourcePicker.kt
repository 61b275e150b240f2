package ez

import android.app.Activity
import android.content.Intent

/**
 * Opens the choice of funding source (the top-up method selection of the pay module, named as the
 * module names its screens); it answers request 1 with "funding_source_resource_path_selected".
 */
open class FundingSourcePicker(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.startActivityForResult(
            Intent().setClassName(activity, "de.belnoza.pay.ui.topup.methodselection.TopUpMethodSelectionActivity"),
            1
        )
    }
}

/** Changes the chosen funding source. */
class FundingSourceClickListener(activity: Activity) : FundingSourcePicker(activity)

/** Chooses a funding source while none is chosen. */
class ShowFundingSourcePicker(activity: Activity) : FundingSourcePicker(activity)
