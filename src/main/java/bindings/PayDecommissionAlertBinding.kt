package bindings

import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/** The views of view_pay_decommission_alert that are acted on. */
class PayDecommissionAlertBinding(
    val dismissButton: AppCompatImageView,
    val learnMoreButton: MaterialTextView,
    val transferOutButton: MaterialButton,
)
