/*
 * Builds a card-entry form in Compose from one reusable outlined text field. CardInputField wraps
 * OutlinedTextField with an animated error line, swaps in a warning icon while an error is set,
 * sends autofill results through the same change callback, scrolls itself into view, and can
 * report Backspace on an empty field. CardForm places the number, expiry, CVV and, when enabled,
 * holder-name fields. It keeps the digit fields to digits only and moves focus forward when one
 * fills and back on Backspace when empty. CardBrandIcons shows network logos picked from the
 * entered number.
 */
package app.funding2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import autofill.autofill
import card.network.CardNetwork
import kotlinx.coroutines.launch

/**
 * The field holds no text state of its own: `value` comes from the caller, and both typing and
 * autofill pass the new text to `onValueChange`. A non-null `errorLabel` turns on the error
 * styling, the warning icon and the message below, all at once.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
public fun CardInputField(
  value: String,
  autofillType: AutofillType,
  onValueChange: (String) -> Unit,
  modifier: Modifier,
  onBackspaceWhenEmpty: (() -> Unit)? = null,
  enabled: Boolean = true,
  readOnly: Boolean = false,
  textStyle: TextStyle = LocalTextStyle.current,
  label: (@Composable () -> Unit)?,
  placeholder: (@Composable () -> Unit)? = null,
  leadingIcon: (@Composable () -> Unit)? = null,
  trailingIcon: (@Composable () -> Unit)? = null,
  errorLabel: String?,
  visualTransformation: VisualTransformation = VisualTransformation.None,
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  keyboardActions: KeyboardActions = KeyboardActions.Default,
  singleLine: Boolean,
  maxLines: Int = Int.MAX_VALUE,
  interactionSource: MutableInteractionSource? = null,
  shape: Shape = MaterialTheme.shapes.small,
  colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
) {
  // Both are remembered, so the same requester and scope survive recompositions; work launched in
  // the scope is cancelled when the field leaves the composition.
  val bringIntoViewRequester = remember { BringIntoViewRequester() }
  val coroutineScope = rememberCoroutineScope()

  // Keeps the field visible (e.g. above the keyboard) while it is focused or edited
  Column(
    modifier = modifier
      .bringIntoViewRequester(bringIntoViewRequester)
      .onFocusChanged {
        // Only a gain of focus scrolls; losing focus leaves the scroll position alone.
        if (it.isFocused) {
          // `bringIntoView` suspends, so it has to run in a coroutine rather than directly in the
          // callback.
          coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
        }
      },
  ) {
    // After each edit the field is scrolled into view again, so it stays visible while the user
    // types.
    OutlinedTextField(
      value = value,
      onValueChange = {
        onValueChange(it)
        coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
      },
      modifier = Modifier
        .fillMaxWidth()
        .autofill(autofillType, onFill = { input -> onValueChange(input) })
        .onKeyEvent { event ->
          if (event.type == KeyEventType.KeyDown && event.key == Key.Backspace && value.isEmpty() &&
            onBackspaceWhenEmpty != null
          ) {
            // Backspace on an empty field is handled by the caller here; CardForm uses it to move
            // focus to the previous field.
            onBackspaceWhenEmpty.invoke()
            // Returning true consumes the key event, so the text field does not also act on it.
            true
          } else {
            // Any other key, a key-up, a non-empty value or a missing callback falls through to
            // normal text-field handling.
            false
          }
        },
      enabled = enabled,
      readOnly = readOnly,
      textStyle = textStyle,
      label = label,
      placeholder = placeholder,
      leadingIcon = leadingIcon,
      trailingIcon = if (errorLabel == null) trailingIcon else {
        {
          // Used only while `errorLabel` is non-null; in that state the caller's `trailingIcon` is
          // dropped.
          Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = null,
            tint = MaterialTheme.colors.error,
          )
        }
      },
      isError = errorLabel != null,
      visualTransformation = visualTransformation,
      keyboardOptions = keyboardOptions,
      keyboardActions = keyboardActions,
      singleLine = singleLine,
      maxLines = maxLines,
      interactionSource = interactionSource,
      shape = shape,
      colors = colors,
    )

    // Animates the error line in and out instead of making the layout jump.
    AnimatedVisibility(visible = errorLabel != null) {
      // The Elvis fallback gives Text a non-null string; while the line is hiding, errorLabel may
      // already be null, so empty text is shown.
      Text(
        text = errorLabel ?: "",
        modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
        color = MaterialTheme.colors.error,
        style = MaterialTheme.typography.body2,
      )
    }
  }
}

/**
 * Stateless: every edit builds a new FundingCardFormData with `form.copy` and passes it to
 * `onChange`, so the caller must feed the updated `form` back in.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun CardForm(
  form: FundingCardFormData,
  errors: FundingCardFormErrors,
  onChange: (FundingCardFormData) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  hasError: Boolean = false,
  spacing: Dp = 16.dp,
) {
  // One requester per field links them into a chain: number, expiry, CVV, name. Filling a field
  // moves focus forward, and Backspace in an empty field moves it back.
  val cardNumberFocusRequester = remember { FocusRequester() }
  val expiryFocusRequester = remember { FocusRequester() }
  val cvvFocusRequester = remember { FocusRequester() }
  val titularNameFocusRequester = remember { FocusRequester() }

  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(spacing),
  ) {
    // Input keeps only ASCII digits and is capped at 16. For example, pasting
    // "4111-1111-1111-1111-9" filters to 17 digits and `take(16)` drops the final 9, which fills
    // the field and moves focus to expiry.
    CardInputField(
      value = form.cardNumber,
      autofillType = AutofillType.CreditCardNumber,
      onValueChange = { input ->
        val newCardNumber = input.filter { it in '0'..'9' }.take(16)
        onChange(form.copy(cardNumber = newCardNumber))
        if (newCardNumber.length == 16) {
          expiryFocusRequester.requestFocus() // Foco cambia al campo de vencimiento
        }
      },
      modifier = Modifier.fillMaxWidth().focusRequester(cardNumberFocusRequester),
      label = { Text(text = "Number") },
      trailingIcon = {
        val cardNumber = form.cardNumber
        val network = when {
          // The order of checks matters: the first regex that matches wins, so Mastercard is
          // tested before Visa, then Maestro, and OTHER is used only when none match.
          CardNetwork.mastercardRegex.containsMatchIn(cardNumber) -> CardNetwork.MASTERCARD
          CardNetwork.visaRegex.containsMatchIn(cardNumber) -> CardNetwork.VISA
          CardNetwork.maestroRegex.containsMatchIn(cardNumber) -> CardNetwork.MAESTRO
          else -> CardNetwork.OTHER
        }
        CardBrandIcons(
          network = network,
          visible = hasError,
        )
      },
      errorLabel = errors.cardNumberError,
      visualTransformation = SpacingVisualTransformation(4 to ' ', 8 to ' ', 12 to ' '),
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
      singleLine = true,
    )

    // The two 0.5 weights split the row's width evenly between expiry and CVV, with `spacing`
    // between them.
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(spacing),
    ) {
      // Only the four digits are stored; the '/' is passed only to the visual transformation, so
      // "1228" is kept rather than "12/28".
      CardInputField(
        value = form.expiryNumber,
        autofillType = AutofillType.CreditCardExpirationDate,
        onValueChange = { input ->
          val newExpiryNumber = input.filter { it in '0'..'9' }.take(4)
          onChange(form.copy(expiryNumber = newExpiryNumber))
          if (newExpiryNumber.length == 4) {
            cvvFocusRequester.requestFocus() // Foco cambia al CVV
          }
        },
        modifier = Modifier.weight(0.5f).focusRequester(expiryFocusRequester),
        onBackspaceWhenEmpty = {
          cardNumberFocusRequester.requestFocus() // Foco regresa al cardNumber
        },
        label = { Text(text = "Expiry Date") },
        placeholder = { Text("xx/xx") },
        trailingIcon = { Icon(imageVector = Icons.Default.DateRange, contentDescription = null) },
        errorLabel = errors.expiryError,
        visualTransformation = SpacingVisualTransformation(2 to '/'),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
        singleLine = true,
      )

      // Capped at three digits. A fourth digit typed is dropped by `take(3)`, so the stored value
      // never grows beyond three.
      CardInputField(
        value = form.cvvNumber,
        autofillType = AutofillType.CreditCardSecurityCode,
        onValueChange = { input ->
          val newCvvNumber: String = input.filter { it in '0'..'9' }.take(3)
          onChange(form.copy(cvvNumber = newCvvNumber))
          // The name field only exists while enabled
          if (newCvvNumber.length == 3 && enabled) {
            titularNameFocusRequester.requestFocus()
          }
        },
        modifier = Modifier.weight(0.5f).focusRequester(cvvFocusRequester),
        onBackspaceWhenEmpty = {
          expiryFocusRequester.requestFocus() // Foco regresa al campo de vencimiento
        },
        label = { Text(text = "CVV") },
        placeholder = { Text("•••") },
        trailingIcon = { Icon(imageVector = Icons.Default.Lock, contentDescription = null) },
        errorLabel = errors.cvvError,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
        singleLine = true,
      )
    }

    // While disabled, the name field is not composed at all, so its requester has no field
    // attached.
    if (enabled) {
      // Free text with no filtering or length cap, unlike the digit fields; Backspace on empty
      // returns focus to CVV.
      CardInputField(
        value = form.cardHolderName,
        autofillType = AutofillType.PersonFullName,
        onValueChange = { value: String ->
          onChange(form.copy(cardHolderName = value))
        },
        modifier = Modifier.fillMaxWidth().focusRequester(titularNameFocusRequester),
        onBackspaceWhenEmpty = {
          cvvFocusRequester.requestFocus()
        },
        label = { Text(text = "Name") },
        errorLabel = errors.cardHolderNameError,
        singleLine = true,
      )
    }
  }
}

/**
 * For OTHER, both the Visa and Mastercard logos are shown, and the Maestro logo too when `visible`
 * is true. For a detected network, only its own logo is shown, and Maestro still needs `visible`.
 */
@Composable
fun CardBrandIcons(
  network: CardNetwork,
  visible: Boolean,
) {
  // The same padded modifier is applied to the row and to each image, so each logo gets its own
  // 4dp padding inside the row's padding.
  val modifier = Modifier.padding(4.dp)
  Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    AnimatedVisibility(network == CardNetwork.VISA || network == CardNetwork.OTHER) {
      CommonResourceImage(
        modifier = modifier,
        resource = CommonResource.FundingForm.CreditCardBrands.VISA
      )
    }
    AnimatedVisibility(network == CardNetwork.MASTERCARD || network == CardNetwork.OTHER) {
      CommonResourceImage(
        modifier = modifier,
        resource = CommonResource.FundingForm.CreditCardBrands.MASTERCARD
      )
    }
    // Unlike the other two logos, this one also depends on `visible`, which CardForm fills from
    // its `hasError` flag.
    AnimatedVisibility(visible && (network == CardNetwork.MAESTRO || network == CardNetwork.OTHER)) {
      CommonResourceImage(
        modifier = modifier,
        resource = CommonResource.FundingForm.CreditCardBrands.MAESTRO
      )
    }
  }
}
