/*
 * Renders the gift recipient picker: a dimmed section title, two option rows choosing between the
 * buyer and someone else, and a message field that appears only for someone else. A tap on a row
 * goes to recipientSection.setRecipientTarget, and the rows read recipientTarget back on the next
 * composition, so the state object alone decides which row is selected. The message text lives in
 * the inputText state flow, which is collected for display and written on every keystroke. When
 * the field gains focus it asks its scrolling parent to bring it into view, through a coroutine
 * scope tied to this composable.
 */
package app.giftcards.productdetail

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
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState
import format.sectionTitle
import app.model.GiftCardRecipientTarget
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GiftRecipientSection(recipientSection: ProductDetailUiState.Loaded.RecipientSectionState) {
    // Used only by the keyboard's Next action, which moves focus to the element below the field.
    val focusManager = LocalFocusManager.current
    // bringIntoView is a suspend call and the focus callback is not, so the callback launches it
    // in this scope, which is cancelled when the composable leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the requester attached by the modifier and the one called in onFocusChanged
    // stay the same instance across recompositions.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(Modifier.padding(vertical = 4.dp))
        Text(
            sectionTitle(stringResource(R.string.gift_card_product_detail_recipient_title)),
            modifier = Modifier
                .fillMaxWidth()
                .alpha(ContentAlpha.medium)
                .padding(vertical = 16.dp),
            style = MaterialTheme.typography.overline,
        )
        // Read once so both rows and the animated field decide from the same value within this
        // composition.
        val recipientTarget = recipientSection.recipientTarget
        // The first argument is isSelected; if the target is neither SELF nor EXTERNAL, neither
        // row shows as selected.
        ShareOption(
            recipientTarget == GiftCardRecipientTarget.SELF,
            onSelect = { recipientSection.setRecipientTarget(GiftCardRecipientTarget.SELF) },
            startText = stringResource(R.string.gift_card_share_for_my_self_description),
            icon = R.drawable.ic_klarna_deals_20dp,
        )
        ShareOption(
            recipientTarget == GiftCardRecipientTarget.EXTERNAL,
            onSelect = { recipientSection.setRecipientTarget(GiftCardRecipientTarget.EXTERNAL) },
            startText = stringResource(R.string.gift_card_share_for_someone_else_description),
            icon = R.drawable.ic_klarna_gift_20dp,
        )
        // The field and its note expand and fade in when EXTERNAL is chosen, and shrink and fade
        // out otherwise; nothing here clears inputText when the field hides.
        AnimatedVisibility(
            recipientTarget == GiftCardRecipientTarget.EXTERNAL,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            Column {
                // Primary composited over surface gives an opaque border and label colour when
                // focused; unfocused uses half-transparent gray for both.
                val colors = TextFieldDefaults.outlinedTextFieldColors(
                    focusedBorderColor = MaterialTheme.colors.primary.compositeOver(MaterialTheme.colors.surface),
                    unfocusedBorderColor = Color.Gray.copy(alpha = 0.5f),
                    focusedLabelColor = MaterialTheme.colors.primary.compositeOver(MaterialTheme.colors.surface),
                    unfocusedLabelColor = Color.Gray.copy(alpha = 0.5f),
                )
                // The field always shows the flow's current value, so typed characters appear only
                // after onValueChange writes them back below and this recomposes.
                val value = recipientSection.inputText.collectAsState().value
                // onValueChange writes straight into the flow; maxLines = 3 limits the visible
                // lines, and heightIn keeps the field at least 98dp tall even when empty.
                OutlinedTextField(
                    value = value,
                    onValueChange = { recipientSection.inputText.value = it },
                    label = { Text(stringResource(R.string.gift_card_purchase_recipient_hint)) },
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                    maxLines = 3,
                    colors = colors,
                    // Scrolls the field into view when it gains focus
                    modifier = Modifier
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .onFocusChanged {
                            // Only gaining focus scrolls; losing focus does nothing.
                            if (it.hasFocus) {
                                // Launched because bringIntoView suspends while the parent
                                // scrolls.
                                coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                            }
                        }
                        .focusTarget()
                        .fillMaxWidth()
                        .heightIn(min = 98.dp),
                )
                Spacer(Modifier.padding(vertical = 4.dp))
                // Note under the field, dimmed to medium alpha like the section title.
                Text(
                    stringResource(R.string.gift_card_sender_message_description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(ContentAlpha.medium),
                    style = MaterialTheme.typography.body2,
                )
            }
        }
    }
}
