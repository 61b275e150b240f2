/*
 * Turns any request form field into one display line of the form "label: value", reading the
 * field's state flow when it is called, so a string built earlier does not follow later edits.
 */
package app.customersupport.form

import android.content.Context
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState

/**
 * The context is used only to look up fallback labels from string resources.
 */
class FieldLabelFormatter(
    private val context: Context
) : (RequestState.Form.FormField) -> String {

    override fun invoke(
        requestField: RequestState.Form.FormField
    ): String {
        // Address, email, full name and phone fields use a localized resource label when label is
        // null. Date, text box and text fields just drop the prefix, so a null label with value
        // "abc" gives "abc". For an address the value part is locality, then street, joined by ",
        // ".
        return when (requestField) {
            is RequestState.Form.FormField.AddressField -> {
                "${requestField.label ?: context.getString(
                    R.string.contact_support_form_label_address
                )}: ${requestField.localityStateFlow.value}, ${requestField.streetStateFlow.value}"
            }
            is RequestState.Form.FormField.DateField -> {
                "${requestField.label?.let { label ->
                    "$label: "
                } ?: ""}${requestField.dateStateFlow.value}"
            }
            is RequestState.Form.FormField.EmailField -> {
                "${requestField.label ?: context.getString(
                    R.string.contact_support_form_label_email
                )}: ${requestField.emailStateFlow.value}"
            }
            is RequestState.Form.FormField.FullNameField -> {
                "${requestField.label ?: context.getString(
                    R.string.contact_support_form_label_full_name
                )}: ${requestField.fullNameStateFlow.value}"
            }
            is RequestState.Form.FormField.PhoneNumberField -> {
                "${requestField.label ?: context.getString(
                    R.string.contact_support_form_label_phone_number
                )}: ${requestField.phoneNumberStateFlow.value}"
            }
            is RequestState.Form.FormField.TextBoxField -> {
                "${requestField.label?.let { label ->
                    "$label: "
                } ?: ""}${requestField.textBoxStateFlow.value}"
            }
            is RequestState.Form.FormField.TextField -> {
                "${requestField.label?.let { label ->
                    "$label: "
                } ?: ""}${requestField.textFieldStateFlow.value}"
            }
        }
    }
}
