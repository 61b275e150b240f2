/*
 * A string callback that overwrites the address field's localityStateFlow value with each string
 * it receives and leaves the street value untouched.
 */
package app.customersupport.form

import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState

class AddressLineUpdater(
    private val addressField: RequestState.Form.FormField.AddressField
) : (String) -> Unit {

    override fun invoke(
        it: String
    ) {
        addressField.localityStateFlow.value = it
    }
}
