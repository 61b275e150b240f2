package databinding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.payment.form.FundingSourceItemView
import com.fenreno.prefixsuffix.PrefixSuffixEditText
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.pay.ui.topup.TopUpCardView
import de.belnoza.pay.ui.topup.TopUpNoMethodSelectedView
import de.belnoza.pay.ui.topup.bank.BankTransferView

/** The views of top_up_activity. */
class TopUpBinding(
    val bankTransferView: BankTransferView,
    val fundingSourceItemView: FundingSourceItemView,
    val googlePayTokenization: LoadingSplashView,
    val toolbar: MaterialToolbar,
    val topUpBankAccount: LinearLayout,
    val topUpCardView: TopUpCardView,
    val topUpContainer: NestedScrollView,
    val topUpNoMethodSelected: TopUpNoMethodSelectedView,
    val topUpTitle: MaterialTextView,
)

/** The views of top_up_card_view. */
class TopUpCardViewBinding(
    val fundingSourceItem: FundingSourceItemView,
    val topUpAmountEditText: PrefixSuffixEditText,
    val topUpButton: MaterialButton,
)

/** The views of top_up_no_method_selected_view. */
class TopUpNoMethodSelectedBinding(val fundingSourceItemView: FundingSourceItemView)

/** The views of pay_bank_transfer_view. */
class PayBankTransferViewBinding(
    val accountHolder: ConstraintLayout,
    val accountNumber: ConstraintLayout,
    val bankCardTitle: MaterialTextView,
    val bankDetailDescription: MaterialTextView,
    val bankDetailsAccountHolderCopyButton: MaterialTextView,
    val bankDetailsAccountHolderValue: MaterialTextView,
    val bankDetailsAccountNumberValue: MaterialTextView,
    val bankDetailsBicCopyButton: MaterialTextView,
    val bankDetailsBicValue: MaterialTextView,
    val bankDetailsIbanCopyButton: MaterialTextView,
    val bankDetailsIbanValue: MaterialTextView,
    val bankDetailsSortCodeCopyButton: MaterialTextView,
    val bankDetailsSortCodeValue: MaterialTextView,
    val bankViewDoneButton: MaterialButton,
    val bankViewLearnMore: MaterialTextView,
    val bic: ConstraintLayout,
    val iban: ConstraintLayout,
    val sortCode: ConstraintLayout,
)

/** The views of activity_topup_authentication. */
class TopUpAuthenticationBinding(
    val authenticationView: com.checkout.android_sdk.PaymentForm,
    val contentLoading: LoadingSplashView,
)

/** The views of top_up_add_funding_card_activity. */
class TopUpAddFundingBinding(
    val toolbar: MaterialToolbar,
    val topUpAddFundingCardView: de.belnoza.pay.ui.topup.addfunding.TopUpAddFundingCardView,
)

/** The views of top_up_add_funding_card. */
class TopUpAddFundingCardBinding(
    val addFundingCardButton: MaterialButton,
    val addFundingCardProgress: LoadingSplashView,
    val titleView: MaterialTextView,
    val authenticationView: com.checkout.android_sdk.PaymentForm,
    val chargesHint: de.belnoza.belnoza.library.common_ui.common.view.hint.HintView,
    val container: ConstraintLayout,
    val errorHint: de.belnoza.belnoza.library.common_ui.common.view.hint.HintView,
    val fundingCardView: de.belnoza.ui.aquiring.views.AddFundingCardView,
)
