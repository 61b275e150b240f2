/*
 * Turns a form field into one line of summary text built from the current values of its state
 * flows. Email, address, full name and phone fields put a label before the value: the field's own
 * label or, when that is null, a string resource read through the held Context. Text, text box and
 * date fields use only their own label. Values are read once at call time, so later edits need a
 * new call.
 */
package customersupport.request.ui

import android.content.Context
import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState.Form.FormField

class FieldSummaryMapper(
    private val context: Context
) : (FormField) -> String {

    override fun invoke(
        field: FormField
    ): String = when (field) {

        is FormField.FullNameField -> field.fullNameSummary()
        is FormField.AddressField -> field.addressSummary()
        is FormField.EmailField -> field.emailSummary()
        is FormField.PhoneNumberField -> field.phoneNumberSummary()

        // Fields without a label show only their value
        is FormField.TextField -> "${field.label?.let { "$it: " }.orEmpty()}" +
                "${field.textFieldStateFlow.value}"
        is FormField.TextBoxField -> "${field.label?.let { "$it: " }.orEmpty()}" +
                "${field.textBoxStateFlow.value}"
        is FormField.DateField -> "${field.label?.let { "$it: " }.orEmpty()}" +
                "${field.dateStateFlow.value}"

    }

    private fun FormField.EmailField.emailSummary() = (label ?: context.getString(R.string.customersupport_email))
        .let { "$it: ${emailStateFlow.value}" }

    /**
     * Locality is listed before street, e.g. locality Berlin and street Main St 1 give "Label:
     * Berlin, Main St 1".
     */
    private fun FormField.AddressField.addressSummary() = (label ?: context.getString(R.string.customersupport_address_title))
        .let { "$it: ${localityStateFlow.value}, ${streetStateFlow.value}" }

    private fun FormField.FullNameField.fullNameSummary() = (label ?: context.getString(R.string.customersupport_person_title))
        .let { "$it: ${fullNameStateFlow.value}" }

    private fun FormField.PhoneNumberField.phoneNumberSummary() = (label ?: context.getString(R.string.customersupport_phone_title))
        .let { "$it: ${phoneNumberStateFlow.value}" }

}
