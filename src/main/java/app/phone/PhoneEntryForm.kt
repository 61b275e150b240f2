/*
 * Renders the phone entry form: an optional error hint, an embedded country picker, a read-only
 * dial-code field, a number field and a submit button. The picker reports its country through
 * CountryCodePickerBinder into the dial-code state, while the user types only the local number. On
 * submit the two values are joined with a space and passed to onSubmitClick.
 */
package app.phone

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.asset.LocalizedText
import app.ui.compose.HintView
import app.ui.compose.LabelCard
import app.hint.HintState
import app.hint.HintStyle
import de.belnoza.belnoza.R

@Composable
fun phoneEntryForm(
    onSubmitClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    @StringRes errorRes: Int? = null
) {
    // Held with plain remember, so it is lost when the activity is recreated; it is refilled
    // because the binder reports the current country each time the picker view is updated.
    var currentPhoneNumber by remember { mutableStateOf(TextFieldValue()) }
    // Saveable, so the typed number survives recreation, unlike the dial code above.
    val phoneNumber = rememberSaveable { mutableStateOf("") }
    // Remembered so the binder receives one stable callback; a reported code such as 49 becomes
    // the text "+49".
    val onCountryChanged = remember { { newCountryCode: String ->
        currentPhoneNumber = TextFieldValue("+$newCountryCode")
    } }

    fun onChangePhoneNumber(editorValue: String) {
        phoneNumber.value = editorValue
    }

    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight()
    ) {
        // The hint appears only when an error resource is given, and the same condition marks the
        // number field as in error.
        if (errorRes != null) {
            HintView(
                HintState(HintStyle.ERROR, LocalizedText.ResourceText(errorRes), R.drawable.ic_klarna_error_20dp),
                Modifier.fillMaxWidth().padding(bottom = 16.dp)
            )
        }

        LabelCard(R.string.country) {
            // Remembered so the same update instance is passed on every recomposition; AndroidView
            // runs it after the factory builds the picker.
            val update = remember { CountryCodePickerBinder(onCountryChanged = onCountryChanged) }
            AndroidView(
                factory = CountryCodePickerFactory,
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                update = update
            )
        }

        Row(modifier = Modifier.padding(top = 16.dp)) {
            // Country code, filled in by the picker only
            OutlinedTextField(
                value = currentPhoneNumber,
                onValueChange = {},
                modifier = Modifier.weight(2.3f),
                readOnly = true,
                textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.End),
                label = PhoneFieldContent.codeLabel,
                placeholder = PhoneFieldContent.codeSupportingText,
                singleLine = true
            )

            OutlinedTextField(
                phoneNumber.value,
                ::onChangePhoneNumber,
                Modifier.weight(7f).padding(start = 16.dp),
                label = PhoneFieldContent.phoneNumberLabel,
                placeholder = PhoneFieldContent.phoneNumberSupportingText,
                isError = errorRes != null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
        }

        Button(
            onClick = { onSubmitClick(currentPhoneNumber.text + " " + phoneNumber.value) },
            modifier = Modifier.fillMaxWidth().padding(start = 32.dp, top = 32.dp, end = 32.dp),
            enabled = phoneNumber.value.isNotBlank(),
            content = PhoneFieldContent.nextButtonContent
        )
    }
}
