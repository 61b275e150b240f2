/*
 * One-argument function that writes each received string, unchanged and unvalidated, into the
 * field's phoneNumberStateFlow value, replacing the previous value.
 */
package customersupport.request.ui

import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState
import kotlin.jvm.internal.Lambda

internal class PhoneNumberInputSetter(
        private val state: CustomerSupportRequestState.Form.FormField.PhoneNumberField
): Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(input: String) {
        state.phoneNumberStateFlow.value = input
    }
}
