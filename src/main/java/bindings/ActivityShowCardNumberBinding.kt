package bindings

import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * The views of layout activity_show_card_number that ShowCardNumberActivity uses.
 */
class ActivityShowCardNumberBinding(
    val fxRateCalculatorButton: MaterialButton,
    val notAvailablePaymentCardImage: LottieAnimationView,
    val paymentCardImage: ImageView,
    val showCardNumberDescription: MaterialTextView,
    val toolbar: MaterialToolbar
)
