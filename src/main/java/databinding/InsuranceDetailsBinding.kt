package databinding

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView

/**
 * The views of layout activity_insurance_details that InsuranceDetailsActivity sets.
 */
class InsuranceDetailsBinding(
    val insuranceDetailsBenefitsDuration: MaterialTextView,
    val insuranceDetailsBenefitsMoney: MaterialTextView,
    val insuranceDetailsLearnMore: MaterialTextView,
    val insuranceDetailsTerms: MaterialTextView,
    val insuranceDetailsToolbar: MaterialToolbar
)
