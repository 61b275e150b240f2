package bindings

import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView

/**
 * The views of layout activity_pay_checkout that PayActivity sets: the message and the status
 * animation.
 */
class PayCheckoutBinding(
    val checkoutMessage: AppCompatTextView,
    val statusIcon: LottieAnimationView
)
