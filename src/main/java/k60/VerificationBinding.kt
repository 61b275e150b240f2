package k60

import androidx.constraintlayout.widget.Group
import com.google.android.material.button.MaterialButton
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView

/** Views of activity_pay_sign_up_verification. */
class VerificationBinding(
    val finishViewGroup: Group,
    val verificationPositive: MaterialButton,
    val verificationProcess: LoadingSplashView
)
