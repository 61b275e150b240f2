package databinding

import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.MaterialToolbar
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.pay.ui.topup.bank.BankTransferView

/** Views of activity_pay_sign_up_bank. */
class PaySignUpBankBinding(
    val bankSplash: LoadingSplashView,
    val bankTransferView: BankTransferView,
    val bankTransverViewContainer: NestedScrollView,
    val toolbar: MaterialToolbar
)
