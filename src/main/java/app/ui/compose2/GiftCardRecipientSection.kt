/*
 * Renders the "who is it for" step of a gift card purchase. It shows a heading and two options,
 * one for the sender and one for someone else. Only while the recipient option is active, an
 * animated name field with a hint appears. Both the selection and the name live in the supplied UI
 * state. The composable only reads them and passes clicks and edits back through callbacks, so
 * nothing on screen changes until that state updates.
 */
package app.ui.compose2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.belnoza.ui.R
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract
import app.model.RecipientTarget
import textutil.formatHeading
import theme.blend

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GiftCardRecipientSection(recipientSection: GiftCardProductDetailContract.UiState.RecipientSection) {
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    // One requester is remembered across recompositions, so the field's modifier and its focus
    // handler refer to the same instance.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    Column(Modifier.fillMaxWidth()) {
        Spacer(Modifier.padding(vertical = 4.dp))
        // The heading string passes through formatHeading and shows at medium alpha in the
        // overline style.
        Text(
            text = formatHeading(stringResource(id = de.belnoza.ui.R.string.gift_card_purchase_heading_who_for)),
            modifier = Modifier.fillMaxWidth().alpha(ContentAlpha.medium).padding(vertical = 16.dp),
            style = MaterialTheme.typography.overline
        )

        // Both options compare against the same target, so at most one is shown as active. A click
        // only reports the choice through onEvent.
        ProductDetailSection(
            active = recipientSection.target == RecipientTarget.Sender,
            onClick = { recipientSection.onEvent(RecipientTarget.Sender) },
            makeText = stringResource(id = de.belnoza.ui.R.string.gift_card_purchase_sender_target_myself),
            resId = R.drawable.ic_round_accessibility_16
        )

        ProductDetailSection(
            active = recipientSection.target == RecipientTarget.Recipient,
            onClick = { recipientSection.onEvent(RecipientTarget.Recipient) },
            makeText = stringResource(id = de.belnoza.ui.R.string.gift_card_purchase_sender_target_someone_else),
            resId =  R.drawable.ic_round_group_16
        )
        // Switching to Recipient expands and fades in the name block. Switching away shrinks and
        // fades it out, and the block leaves composition once the exit animation ends.
        val isRecipient = (recipientSection.target == RecipientTarget.Recipient)
        AnimatedVisibility(
            visible = isRecipient,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {
            Column {
                // The text comes from collecting the name state, and each edit goes to
                // onNameChange, so a keystroke appears only after the new name flows back. The
                // Next key moves focus down. The field is at least 98 dp tall and shows up to
                // three lines. Its focused colors blend surface with onSurface, and its unfocused
                // colors are half-transparent black.
                TextField(
                    value = recipientSection.name.collectAsState().value,
                    onValueChange = { recipientSection.onNameChange(it) },
                    // Scrolls the field into view once it gains focus
                    modifier = Modifier
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .onFocusChanged(FocusChangedHandler(scope, bringIntoViewRequester))
                        .focusTarget()
                        .fillMaxWidth()
                        .heightIn(min = 98.dp),
                    label = { Text(text = stringResource(id = de.belnoza.ui.R.string.gift_card_purchase_recipient_name_label)) },
                    keyboardActions = KeyboardActions(onNext = HideKeyboardAction(focusManager)),
                    maxLines = 3,
                    colors = TextFieldDefaults.textFieldColors(
                        focusedIndicatorColor = blend(MaterialTheme.colors.surface, MaterialTheme.colors.onSurface),
                        unfocusedIndicatorColor = Color.Black.copy(alpha = 0.5f),
                        focusedLabelColor = blend(MaterialTheme.colors.surface, MaterialTheme.colors.onSurface),
                        unfocusedLabelColor = Color.Black.copy(alpha = 0.5f)
                    )
                )
                // The hint sits inside the animated block, so it appears and disappears together
                // with the field.
                Spacer(Modifier.padding(vertical = 4.dp))
                Text(
                    text = stringResource(id = de.belnoza.ui.R.string.gift_card_purchase_warning_enter_recipient_name),
                    modifier = Modifier.fillMaxWidth().alpha(ContentAlpha.medium),
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}
