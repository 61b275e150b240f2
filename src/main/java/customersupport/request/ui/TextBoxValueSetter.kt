/*
 * One-argument function that writes each received string into the field's textBoxStateFlow value,
 * replacing whatever the flow held before.
 */
package customersupport.request.ui

import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState
import kotlin.jvm.internal.Lambda

internal class TextBoxValueSetter(
        private val state: CustomerSupportRequestState.Form.FormField.TextBoxField
): Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        state.textBoxStateFlow.value = it
    }
}
