/*
 * Joins every request field into one newline-separated string through FieldLabelFormatter and
 * passes it to onNextClick.
 */
package app.customersupport.form

import android.content.Context

import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState

class CopyMessageAction(private val state: RequestState.Form, private val context: Context) : () -> Unit {
    override fun invoke() {
        val enumLabel = FieldLabelFormatter(context)
        // Two fields formatted as A and B give "A\nB"; an empty requestFields list gives an empty
        // string.
        state.onNextClick(state.requestFields.joinToString("\n", transform = enumLabel))
    }
}
