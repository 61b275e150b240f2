package databinding

import androidx.core.widget.NestedScrollView
import app.payment.form.FundingSourceItemView
import com.fenreno.prefixsuffix.PrefixSuffixEditText
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView

/** Views of activity_pay_sign_up_google_pay_top_up. */
class ActivityPaySignUpGooglePayTopUpBinding(
    val errorHint: HintView,
    val fundingSourceItem: FundingSourceItemView,
    val googleCalleZaView: NestedScrollView,
    val toolbar: MaterialToolbar,
    val topUpAmount: PrefixSuffixEditText,
    val topUpButton: MaterialButton,
    val topUpLoadingView: LoadingSplashView
)
