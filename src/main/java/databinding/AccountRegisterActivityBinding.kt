package databinding

import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import de.belnoza.belnoza.feature.account.ui.auth.view.AuthButton

/**
 * The views of layout account_register_activity that AccountRegisterActivity uses; the activity
 * looks them up itself and checks the rest of the layout.
 */
class AccountRegisterActivityBinding(
    val backButton: AppCompatImageView,
    val a2AuthMaskot: LottieAnimationView,
    val loginButton: MaterialButton,
    val closeButton: AppCompatImageView,
    val signUpWithEmailButton: AuthButton,
    val signUpWithGoogleButton: AuthButton,
    val signUpWithKlarnaButton: AuthButton
)
