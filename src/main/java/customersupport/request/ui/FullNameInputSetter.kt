/*
 * One-argument function that writes each received string into the field's fullNameStateFlow value,
 * replacing whatever the flow held before.
 */
package customersupport.request.ui

import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState
import kotlin.jvm.internal.Lambda

internal class FullNameInputSetter(
        private val state: CustomerSupportRequestState.Form.FormField.FullNameField
): Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(input: String) {
        state.fullNameStateFlow.value = input
    }
}
