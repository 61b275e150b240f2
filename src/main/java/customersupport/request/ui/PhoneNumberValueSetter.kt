/*
 * One-argument function that, like PhoneNumberInputSetter, stores each received string as the
 * phoneNumberStateFlow value, overwriting what was there.
 */
package customersupport.request.ui

import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState
import kotlin.jvm.internal.Lambda

internal class PhoneNumberValueSetter(
        private val state: CustomerSupportRequestState.Form.FormField.PhoneNumberField
): Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        state.phoneNumberStateFlow.value = it
    }
}
