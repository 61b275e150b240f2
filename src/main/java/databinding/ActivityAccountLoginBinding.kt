package databinding

import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.feature.account.ui.auth.view.AuthButton
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView

/**
 * The views of layout account_login_activity that AccountLoginActivity uses; the activity looks
 * them up itself and checks the rest of the layout.
 */
class ActivityAccountLoginBinding(
    val backButton: AppCompatImageView,
    val animationView: LottieAnimationView,
    val bottomSignUpButton: MaterialButton,
    val bottomSignUpHint: MaterialTextView,
    val infoButton: AppCompatImageView,
    val hintView: HintView,
    val loginWithEmailButton: AuthButton,
    val loginWithGoogleButton: AuthButton,
    val loginWithGuestButton: AuthButton,
    val loginWithKlarnaButton: AuthButton,
)
