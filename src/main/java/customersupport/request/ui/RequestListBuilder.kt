/*
 * Builds the lazy list of a customer support form: a header item, then one item per request field
 * chosen by field type, then a Next button. The builder is a function object that receives a
 * LazyListScope and appends items in this fixed order on every call. On click, the button formats
 * every request field into text with FormFieldTextFormatter, joins them with newlines and passes
 * the result to the state's onNextClick.
 */
package customersupport.request.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Button
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState
import de.belnoza.belnoza.feature.account.ui.customer_support.request.DatePickerOpener
import kotlin.collections.joinToString

/**
 * onSubmit is a DatePickerOpener and is wired only to date fields, not to the Next button.
 */
internal class RequestListBuilder(
    private val state: CustomerSupportRequestState.Form,
    private val onSubmit: DatePickerOpener,
    private val context: Context
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        with(listScope) {
            item(content = ComposeLambdas.headerComposable)
            // Items follow the order of requestFields, and the text sent on Next is built from
            // that same list, so both share the order.
            state.requestFields.forEach { field ->
                item {
                    // Date fields render through NameField with the date picker opener as click
                    // handler; any FormField subtype without a branch falls to else and yields an
                    // empty item.
                    when (field) {
                        is CustomerSupportRequestState.Form.FormField.AddressField ->
                            AddressFields(field = field)
                        is CustomerSupportRequestState.Form.FormField.EmailField ->
                            EmailField(field = field)
                        is CustomerSupportRequestState.Form.FormField.PhoneNumberField ->
                            PhoneField(field = field)
                        is CustomerSupportRequestState.Form.FormField.TextField ->
                            MessageField(field = field)
                        is CustomerSupportRequestState.Form.FormField.DateField ->
                            NameField(
                                field = field,
                                onTextFieldClicked = onSubmit
                            )
                        is CustomerSupportRequestState.Form.FormField.FullNameField ->
                            PersonNameField(field = field)
                        is CustomerSupportRequestState.Form.FormField.TextBoxField ->
                            CommentField(field = field)
                        else -> Unit
                    }
                }
            }
            // With two fields, onNextClick receives the formatted first field, a newline, then the
            // formatted second field, with no trailing newline.
            item {
                Button(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    onClick = {
                        state.onNextClick.invoke(
                            state.requestFields.joinToString("\n", transform = FormFieldTextFormatter(context))
                        )
                    },
                    content = ComposeLambdas.buttonComposable
                )
            }
        }
    }
}
