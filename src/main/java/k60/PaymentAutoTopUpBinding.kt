package k60

import android.widget.ScrollView
import app.payment.form.FundingSourceItemView
import com.checkout.android_sdk.PaymentForm
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView

/**
 * The views of layout pay_auto_top_up that PaymentAutoTopUpActivity uses.
 */
class PaymentAutoTopUpBinding(
    val authenticationView: PaymentForm,
    val balanceThreshold1: MaterialButton,
    val balanceThreshold2: MaterialButton,
    val balanceThreshold3: MaterialButton,
    val balanceThreshold4: MaterialButton,
    val balanceThresholdGroup: MaterialButtonToggleGroup,
    val content: ScrollView,
    val disableAutoTopUp: MaterialButton,
    val fundingSourceItem: FundingSourceItemView,
    val loadingView: LoadingSplashView,
    val payAutoTopUpToolbar: MaterialToolbar,
    val saveAutoTopUp: MaterialButton,
    val topUpAmount1: MaterialButton,
    val topUpAmount2: MaterialButton,
    val topUpAmount3: MaterialButton,
    val topUpAmount4: MaterialButton,
    val topUpAmountGroup: MaterialButtonToggleGroup
)
