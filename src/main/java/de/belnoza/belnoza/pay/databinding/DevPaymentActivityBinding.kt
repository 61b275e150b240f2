/*
 * Binds the views of the dev payment layout by id, giving typed access to its toolbar, its action
 * views and the card status text. bind looks each id up under the given root view and throws on
 * the first id it cannot find.
 */
package de.belnoza.belnoza.pay.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.viewbinding.ViewLookup
import de.belnoza.belnoza.pay.R

/** The views of dev_payment_activity. */
class DevPaymentActivityBinding(
    val root: View,
    val devPayToolbar: Toolbar,
    val devPayRemoveApplication: View,
    val devPayReset: View,
    val devPayCheckEligibility: View,
    val devPayCardsStatus: TextView,
    val devPayDigitizeCard: View,
) {
    companion object {
        fun bind(view: View): DevPaymentActivityBinding {
            fun <T : View> find(id: Int): T =
                ViewLookup.findChildViewById(id, view) as T?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are positional and must follow the constructor's parameter order. Lookups
            // run left to right, so the first missing view is the one reported.
            return DevPaymentActivityBinding(
                view, find(R.id.dev_pay_toolbar), find(R.id.dev_pay_remove_application), find(R.id.dev_pay_reset),
                find(R.id.dev_pay_check_eligibility), find(R.id.dev_pay_cards_status), find(R.id.dev_pay_digitize_card),
            )
        }
    }
}
