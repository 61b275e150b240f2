/*
 * A ConstraintLayout that inflates the decommission alert layout into itself during construction
 * and then builds a binding over the result. The binding keeps the dismiss icon, the learn-more
 * text and the transfer-out button, while the title and both message views are only checked to
 * exist. If any of the six views is missing, construction fails with a NullPointerException naming
 * the first absent ID, so the layout and these lookups must change together.
 */
package de.belnoza.pay.ui.decommission

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.PayDecommissionAlertBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.pay.R
import app.viewbinding.ViewLookup

/**
 * Container for the Pay Decommission Alert Box
 */
class PayDecommissionAlertView : ConstraintLayout {

    val binding: PayDecommissionAlertBinding

    /**
     * This is the constructor used for inflation from XML; defStyle 0 means no default style
     * attribute is applied. There is no constructor that takes only a context.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Passing this as root attaches the inflated views as children of this view, which the
        // lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_pay_decommission_alert, this)
        // missingId moves forward before each lookup. For example, when dismiss and learn-more are
        // found but message_1 is not, the exception reports decommission_alert_message_1.
        binding = run {
            // Remembers which required view was not found, for the error message
            var missingId = R.id.decommission_alert_dismiss
            val dismissButton =
                ViewLookup.findChildViewById(R.id.decommission_alert_dismiss, this) as AppCompatImageView?
            if (dismissButton != null) {
                missingId = R.id.decommission_alert_learn_more_button
                val learnMoreButton =
                    ViewLookup.findChildViewById(R.id.decommission_alert_learn_more_button, this) as MaterialTextView?
                if (learnMoreButton != null) {
                    missingId = R.id.decommission_alert_message_1
                    if (ViewLookup.findChildViewById(R.id.decommission_alert_message_1, this) as MaterialTextView? != null) {
                        missingId = R.id.decommission_alert_message_2
                        if (ViewLookup.findChildViewById(R.id.decommission_alert_message_2, this) as MaterialTextView? != null) {
                            missingId = R.id.decommission_alert_title
                            if (ViewLookup.findChildViewById(R.id.decommission_alert_title, this) as MaterialTextView? != null) {
                                missingId = R.id.decommission_alert_transfer_out_button
                                val transferOutButton = ViewLookup.findChildViewById(
                                    R.id.decommission_alert_transfer_out_button,
                                    this
                                ) as MaterialButton?
                                if (transferOutButton != null) {
                                    // The arguments are positional: dismiss, learn more, then
                                    // transfer out.
                                    return@run PayDecommissionAlertBinding(
                                        dismissButton,
                                        learnMoreButton,
                                        transferOutButton
                                    )
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(missingId)
            )
        }
    }
}
