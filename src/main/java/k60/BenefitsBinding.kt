package k60

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView

/**
 * The views of layout activity_pay_sign_up_benefits that PaySignUpBenefitsActivity uses.
 */
class BenefitsBinding(
    val notAvailableDescription: MaterialTextView,
    val notAvailableDoneButton: MaterialButton,
    val notAvailableView: ConstraintLayout,
    val progressView: LoadingSplashView,
    val toolbar: MaterialToolbar
)
