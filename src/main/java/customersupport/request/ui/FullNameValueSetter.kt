/*
 * One-argument function that, like FullNameInputSetter, stores each received string as the
 * fullNameStateFlow value, overwriting the previous value.
 */
package customersupport.request.ui

import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState
import kotlin.jvm.internal.Lambda

internal class FullNameValueSetter(
        private val state: CustomerSupportRequestState.Form.FormField.FullNameField
): Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        state.fullNameStateFlow.value = it
    }
}
