package databinding

import androidx.core.widget.NestedScrollView
import com.checkout.android_sdk.PaymentForm
import com.fenreno.prefixsuffix.PrefixSuffixEditText
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView
import de.belnoza.ui.aquiring.views.AddFundingCardView

/** Views of activity_pay_sign_up_funting_top_up. */
class PaySignUpPrepaidBinding(
    val errorHint: HintView,
    val fundingCardView: AddFundingCardView,
    val toolbar: MaterialToolbar,
    val topUpAmount: PrefixSuffixEditText,
    val topUpAuthenticationView: PaymentForm,
    val topUpButton: MaterialButton,
    val topUpLoadingView: LoadingSplashView,
    val topUpView: NestedScrollView
)
