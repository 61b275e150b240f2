package databinding

import android.widget.ScrollView
import app.payment.form.FundingSourceItemView
import com.checkout.android_sdk.PaymentForm
import com.fenreno.prefixsuffix.PrefixSuffixEditText
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView

/**
 * The views of layout activity_pay_settings_budget that PaySettingsBudgetActivity uses.
 */
class ActivityPaySettingsBudgetBinding(
    val authenticationView: PaymentForm,
    val budgetAmount: PrefixSuffixEditText,
    val configureBudget: MaterialButton,
    val content: ScrollView,
    val disableBudget: MaterialButton,
    val fundingSourceItem: FundingSourceItemView,
    val loadingView: LoadingSplashView,
    val toolbar: MaterialToolbar
)
