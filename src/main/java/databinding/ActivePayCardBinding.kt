package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

/** Views of active_pay_card_view. */
class ActivePayCardBinding(
    val payCardBackgroundPattern: AppCompatImageView,
    val payCardBalance: AppCompatTextView,
    val payCardLogoLarge: AppCompatImageView,
    val payCardName: AppCompatTextView
)
