/*
 * Renders each gift card product detail state as a Material screen with a top bar and a back
 * button, and picks the body by the state's type. Prompt states show a message above their
 * buttons. The Content state draws the purchase form. The form reads its terms checkbox, recipient
 * message and new card fields from MutableStateFlows held in the state and writes user input
 * straight back into those flows. Every other choice (variant, recipient, saved card, buy, links)
 * is passed to callbacks carried by the state, so this screen keeps no selection of its own.
 */
package de.belnoza.ui.giftcards.productdetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.asset.LocalizedText
import app.funding2.FundingCardModel
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.compose2.ThreeDSecureWebView
import app.model.GiftCardRecipientTarget
import app.util.DenominationFormatter
import de.belnoza.belnoza.R

/**
 * Draws the product detail states of [GiftCardProductDetailViewModel]; nothing is shown until the
 * first state arrives.
 */
@Composable
fun GiftCardProductDetailStateScreen(
    state: GiftCardProductDetailUiState?,
    onBack: OnBackPressedReference,
    onOpenTerms: OpenTermsReference,
    onOpenPrivacy: OpenPrivacyReference,
    modifier: Modifier = Modifier
) {
    // The top bar title comes only from a Content state; every other state, or a Content with a
    // null name, shows an empty title, while the back button is always present.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text((state as? GiftCardProductDetailUiState.Content)?.name.orEmpty()) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
                },
            )
        },
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // The when also covers null, so the screen can be drawn before the view model has
            // emitted anything.
            when (state) {
                // Null and Blank leave the body empty but keep the top bar and its back button.
                null, GiftCardProductDetailUiState.Blank -> Unit
                // Loading and Processing look the same: one spinner centred in the body.
                GiftCardProductDetailUiState.Loading, GiftCardProductDetailUiState.Processing ->
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                is GiftCardProductDetailUiState.NotLoggedIn -> Prompt(stringResource(R.string.gift_card_product_login_hint)) {
                    // Login is always offered in this state.
                    Button(onClick = state.onLogin) { Text(stringResource(R.string.account_login)) }
                    // The sign-up button appears only when the state carries an onSignUp callback.
                    state.onSignUp?.let { TextButton(onClick = it) { Text(stringResource(R.string.register_sign_up_message)) } }
                }
                is GiftCardProductDetailUiState.EmailNotVerified -> Prompt(stringResource(R.string.gift_card_product_mfa_hint)) {
                    Button(onClick = state.onVerify) { Text(stringResource(R.string.gift_card_product_mfa_setup)) }
                }
                is GiftCardProductDetailUiState.ActionRequired -> ThreeDSecureWebView(state.paymentActionUrl, state.onDone)
                is GiftCardProductDetailUiState.OrderError -> Prompt(stringResource(R.string.gift_card_order_status_failed_description)) {
                    // retry.first is a string resource id used as the button label and
                    // retry.second is its click action.
                    Button(onClick = state.retry.second) { Text(stringResource(state.retry.first)) }
                }
                is GiftCardProductDetailUiState.FundingError -> Prompt(stringResource(state.textRes)) {
                    // Unlike OrderError, the message itself comes from the state's textRes, so
                    // each funding failure can explain itself.
                    Button(onClick = state.retry.second) { Text(stringResource(state.retry.first)) }
                }
                is GiftCardProductDetailUiState.Content -> ProductContent(state, onOpenTerms, onOpenPrivacy)
            }
        }
    }
}

/**
 * Full-screen centred column with 24dp padding, holding the given text above whatever buttons the
 * caller passes in.
 */
@Composable
private fun Prompt(text: String, buttons: @Composable () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The text comes first and the buttons below it, in the order the caller emits them.
        Text(text, style = MaterialTheme.typography.body1)
        buttons()
    }
}

/**
 * Scrollable purchase form: logo, price, variant choice, recipient choice and optional message,
 * saved cards or a new card form, funding errors, the terms checkbox and links, and the buy
 * button.
 */
@Composable
private fun ProductContent(
    state: GiftCardProductDetailUiState.Content,
    onOpenTerms: OpenTermsReference,
    onOpenPrivacy: OpenPrivacyReference,
) {
    // Collecting the flows makes a write from the checkbox or the message field recompose this
    // form without a new Content state.
    val termsAccepted = state.termsAccepted.collectAsState().value
    val message = state.recipientSection.message.collectAsState().value
    // Padding is applied after verticalScroll, so the 16dp margin scrolls along with the content.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // The logo image is drawn only when a logo bitmap is present.
        state.logo?.let {
            Image(it.asImageBitmap(), contentDescription = state.name, modifier = Modifier.fillMaxWidth().height(160.dp))
        }
        Text(DenominationFormatter.format(state.denomination), style = MaterialTheme.typography.h5)

        Text(stringResource(R.string.gift_card_variant_selection_header), style = MaterialTheme.typography.subtitle1)
        // Each variant row is clickable as a whole, and so is its radio button; both report the
        // choice through onVariantChosen and leave selection to the state.
        state.variantsSection.variants.forEach { variant ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { state.variantsSection.onVariantChosen(variant) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A row is selected when its variant equals the state's selected one, so at most
                // the rows equal to it light up.
                RadioButton(selected = variant == state.variantsSection.selected, onClick = { state.variantsSection.onVariantChosen(variant) })
                Text(DenominationFormatter.format(variant.denomination) + " " +
                    stringResource(R.string.gift_card_variant_price, DenominationFormatter.format(variant.price)))
            }
        }

        // Exactly two fixed recipient rows, self then other, each with its own label resource.
        listOf(
            GiftCardRecipientTarget.SelfTarget to R.string.gift_card_recipient_self,
            GiftCardRecipientTarget.ExternalTarget to R.string.gift_card_recipient_other,
        ).forEach { (target, label) ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { state.recipientSection.onTargetChosen(target) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = state.recipientSection.target == target, onClick = { state.recipientSection.onTargetChosen(target) })
                Text(stringResource(label))
            }
        }
        // The message field shows only for an external recipient. Switching back to self hides it
        // but does not clear the message flow.
        if (state.recipientSection.target == GiftCardRecipientTarget.ExternalTarget) {
            OutlinedTextField(
                value = message,
                onValueChange = { state.recipientSection.message.value = it },
                label = { Text(stringResource(R.string.gift_card_recipient_message)) },
                modifier = Modifier.fillMaxWidth().testTag("recipient_message"),
            )
        }

        Text(stringResource(R.string.gift_card_funding_source_header), style = MaterialTheme.typography.subtitle1)
        // One row per saved card; as with variants, selection is decided by selectedCard and
        // changed only through onCardChosen.
        state.fundingState.cards.forEach { card ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { state.fundingState.onCardChosen(card) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = card == state.fundingState.selectedCard, onClick = { state.fundingState.onCardChosen(card) })
                Image(card.fundingCardBitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.height(24.dp))
                // Null parts are dropped before joining: scheme "Visa" with a null masked PAN
                // shows "Visa", and both null show an empty label.
                Text(listOfNotNull(card.fundingCard.data.schemeName, card.fundingCard.data.maskedPan).joinToString(" "))
            }
        }
        // The new card form appears only when there are no saved cards, and its fields lock while
        // an order is processing.
        if (state.fundingState.cards.isEmpty()) NewCardForm(state.fundingState.cardForm, enabled = !state.fundingState.isProcessing)
        // Each funding error is shown once, in the map's iteration order, so at most one message
        // per Field.
        state.fundingState.errors.values.forEach { Text(localizedText(it), color = MaterialTheme.colors.error) }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // Ticking writes straight into the termsAccepted flow, which the collected value above
            // turns into the checked state.
            Checkbox(checked = termsAccepted, onCheckedChange = { state.termsAccepted.value = it }, modifier = Modifier.testTag("terms_checkbox"))
            Text(stringResource(R.string.gift_card_accept_terms, stringResource(R.string.gift_card_terms)))
        }
        // The error line depends on showTermsError, not on the checkbox, so ticking the box does
        // not hide it until a new Content state arrives.
        if (state.showTermsError) {
            Text(stringResource(R.string.gift_card_accept_terms_error), color = MaterialTheme.colors.error)
        }
        // The product's own terms and redemption info links appear only when the state supplies
        // their callbacks.
        state.onTermsClicked?.let { TextButton(onClick = it) { Text(stringResource(R.string.gift_card_terms)) } }
        state.onRedemptionInfoClicked?.let { TextButton(onClick = it) { Text(stringResource(R.string.gift_card_additional_terms)) } }
        Row {
            // The app-wide terms and privacy links are always shown and call the references handed
            // to the screen.
            TextButton(onClick = onOpenTerms) { Text(stringResource(R.string.gift_card_belnoza_terms)) }
            TextButton(onClick = onOpenPrivacy) { Text(stringResource(R.string.gift_card_privacy_policy)) }
        }
        // The button is disabled only while processing; whether terms are accepted is not checked
        // here but left to onBuyClicked.
        Button(
            onClick = state.onBuyClicked,
            enabled = !state.fundingState.isProcessing,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.gift_card_buy)) }
    }
}

/** The new card's number, expiry (MMYY), CVV and holder name. */
@Composable
private fun NewCardForm(form: MutableStateFlow<FundingCardModel>, enabled: Boolean) {
    // Each edit below copies this collected model with one field changed and writes the whole
    // model back to the flow.
    val card = form.collectAsState().value
    // Keeps ASCII digits only, then cuts to max: "12/34" with max 4 gives "1234", and "12345" with
    // max 3 gives "123".
    val digits = { value: String, max: Int -> value.filter { it in '0'..'9' }.take(max) }
    // The card number allows at most 16 digits.
    OutlinedTextField(
        value = card.cardNumber,
        onValueChange = { form.value = card.copy(cardNumber = digits(it, 16)) },
        label = { Text("Number") },
        enabled = enabled,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = Modifier.fillMaxWidth().testTag("funding_card_number"),
    )
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // The expiry allows 4 digits, matching the MMYY placeholder; no month or year range is
        // checked here.
        OutlinedTextField(
            value = card.expiryNumber,
            onValueChange = { form.value = card.copy(expiryNumber = digits(it, 4)) },
            label = { Text("Expiry Date") },
            placeholder = { Text("MMYY") },
            enabled = enabled,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier.weight(0.5f).testTag("funding_card_expiry"),
        )
        // The CVV allows at most 3 digits, and the two half-width fields share the row equally.
        OutlinedTextField(
            value = card.cvvNumber,
            onValueChange = { form.value = card.copy(cvvNumber = digits(it, 3)) },
            label = { Text("CVV") },
            enabled = enabled,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier.weight(0.5f).testTag("funding_card_cvv"),
        )
    }
    // The holder name is stored unfiltered, and a null name shows as an empty field.
    OutlinedTextField(
        value = card.cardHolderName.orEmpty(),
        onValueChange = { form.value = card.copy(cardHolderName = it) },
        label = { Text("Name") },
        enabled = enabled,
        singleLine = true,
        modifier = Modifier.fillMaxWidth().testTag("funding_card_holder"),
    )
}

/**
 * Turns a LocalizedText into a string. A resource text has its null arguments replaced by empty
 * strings before formatting, so args [null, 5] become ["", 5]. A plain text gives its string, and
 * any other kind falls back to toString().
 */
@Composable
private fun localizedText(text: LocalizedText): String = when (text) {
    is LocalizedText.ResourceText -> stringResource(text.resId, *text.args.map { it ?: "" }.toTypedArray())
    is LocalizedText.PlainText -> text.string
    else -> text.toString()
}
