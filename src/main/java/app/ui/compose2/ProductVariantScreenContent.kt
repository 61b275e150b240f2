/*
 * Lays out the product variant screen as one horizontally padded lazy list of sections, each read
 * from the shared UI state. The item header is added only when the migration model asks for it.
 * The toggle row observes a state holder kept in that state and writes changes back to it.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract
import de.belnoza.ui.giftcards.productdetail.OpenPrivacyReference
import de.belnoza.ui.giftcards.productdetail.OpenTermsReference
import listeners.PassLongClickListener

/** Lazy list with all sections of the product variant screen. */
@Composable
public fun ProductVariantScreenContent(
    state: GiftCardProductDetailContract.UiState,
    selector: PassLongClickListener,
    onConfirm: OpenPrivacyReference,
    onCancel: OpenTermsReference,
) {
    val modifier = Modifier.padding(horizontal = 16.dp)
    LazyColumn(
        modifier = modifier,
    ) {
        item { CardHeader(
            state = state,
        ) }
        item { DetailRows(
            items = state.details,
        ) }
        item { RecipientSection(
            model = state.recipient,
        ) }
        item { FundingCardSection(
            model = state.migration,
            selector = selector,
        ) }
        if (state.migration.showItemHeader) {
            item(
                content = ProductItemComposables.itemComposable,
            )
        }
        item { ContactsSection(
            linkRows = state.contactInfo,
            contactDetails = state.contactDetails,
        ) }
        // Terms clicks go to onCancel and privacy clicks go to onConfirm, as their
        // OpenTermsReference and OpenPrivacyReference types show.
        item { Content(
            onTermsClicked = onCancel,
            onPrivacyClicked = onConfirm,
            state = state,
        ) }
        item {
            // collectAsState recomposes this item on each new toggle value, and the change handler
            // writes back to the same holder, so the switch shows the stored value.
            val value by state.toggleState.collectAsState()
            ToggleRow(
                isChecked = value,
                isEnabled = state.toggleEnabled,
                onCheckedChange = { state.toggleState.value = it },
            )
        }
        item { ActionButton(
            model = state.confirmAction,
        ) }
    }
}
