/*
 * Builds the Compose screen for a gift card purchase from a single
 * GiftCardTransactionDetailsState. PurchaseScreen shows either a success screen or a scrolling
 * list of sections. ColorCardButton derives an optional ColorScheme from the card design's
 * background color and hands it to the sections that tint buttons and links; each of them falls
 * back to a theme or unspecified color when there is no scheme. The order flags decide what
 * appears: isOrderCompleted picks the header style and reveals the variant card and one send link,
 * while a null product hides the label section. Presses go back through callbacks on the state,
 * except notification enabling, which comes from PurchaseScreen's caller.
 */
package app.giftcard

import android.graphics.Color
import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.y2_2
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.cardview.CardViewData
import app.colors.ColorScheme
import app.components.NavigationTopBar
import app.components.SectionCard
import app.success.SuccessScreen
import app.success.SuccessScreenState
import app.tags.currentTag
import app.text.formattedText
import com.google.android.gms.internal.measurement.f5_2
import de.belnoza.belnoza.R

/**
 * Header for a completed order: the denomination passed through y2_2.k, above the product name.
 * The name falls back from the live product to the saved snapshot and then to an empty string, so
 * a missing order or product leaves blank text instead of failing.
 */
@Composable
fun ShowCardHeader(state: GiftCardTransactionDetailsState) {
    Column(
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = state.order?.productVariant?.denomination?.let {
                y2_2.k(
                    it
                )
            }
                ?: "",
            modifier = Modifier.padding(top = 16.dp, end = 16.dp),
            style = MaterialTheme.typography.h3
        )
        Text(
            text = state.product?.productName
                ?: state.productSnapshot?.productName
                ?: "",
            style = MaterialTheme.typography.subtitle1
        )
    }
}


/**
 * Same layout as ShowCardHeader, used while the order is not completed. Here the denomination is
 * drawn struck through, and both texts get their modifiers from y2_2.d with currentTag().
 */
@Composable
fun ShowCardHeaderWithLogo(state: GiftCardTransactionDetailsState) {
    Column(
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = state.order?.productVariant?.denomination?.let {
                y2_2.k(
                    it
                )
            }
                ?: "",
            modifier = y2_2.d(Modifier.padding(top = 16.dp, end = 16.dp), currentTag()),
            textDecoration = TextDecoration.LineThrough,
            style = MaterialTheme.typography.h3
        )
        Text(
            text = state.product?.productName
                ?: state.productSnapshot?.productName
                ?: "",
            modifier = y2_2.d(Modifier, currentTag()),
            style = MaterialTheme.typography.subtitle1
        )
    }

}



/**
 * A null state renders only the top bar and the f5_2.a call. A successful purchase replaces the
 * section list with a SuccessScreen whose primary action sends the card and whose secondary action
 * continues shopping. Any other non-null state shows the list from ColorCardButton, with
 * onNotificationEnable wired to its last block.
 */
@Composable
fun PurchaseScreen(
    state: GiftCardTransactionDetailsState?,
    onBackPress: () -> Unit,
    onNotificationEnable: () -> Unit,
    modifier: Modifier = Modifier
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            NavigationTopBar(onBackPress = onBackPress)
        }
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            f5_2.a(Modifier.padding(vertical = 8.dp))
            if (state != null && state.isPurchaseSuccessful) {
                SuccessScreen(
                    SuccessScreenState(
                        R.raw.lottie_gift_card_purchase_success,
                        R.string.gift_card_purchase_success_title,
                        R.string.gift_card_purchase_success_share_message,
                        R.string.gift_card_send to { state.onSendGiftCard() },
                        secondaryAction = R.string.continue_shoping to { state.onContinueShopping() }
                    )
                )
            } else {
                if (state != null) {
                    ColorCardButton(state, onNotificationEnable)
                }
            }
        }
    }
}


/**
 * Card panel: the show-card button always appears, tinted with the scheme's primary color, or with
 * the theme primary when there is no scheme. The send link is only offered once the order is
 * completed and a product is known.
 */
@Composable
fun CardImageSection(state: GiftCardTransactionDetailsState, colorScheme: ColorScheme?) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        f5_2.a(Modifier.padding(16.dp))
        // Null when no scheme was derived; the Elvis in the button colors then picks the theme
        // primary.
        val buttonColor = colorScheme?.let { ComposeColor(it.primaryColor) }
        Button(
            onClick = { state.onShowCard() },
            modifier = Modifier.width(140.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = buttonColor ?: MaterialTheme.colors.primary
            )
        ) {
            Text(text = stringResource(R.string.gift_card_show_card))
        }
        f5_2.a(Modifier.padding(16.dp))
        if (state.product != null && state.isOrderCompleted) {
            TextButton(
                onClick = { state.onSendGiftCard() },
                modifier = Modifier.width(140.dp)
            ) {
                Text(
                    text = stringResource(R.string.gift_card_send),
                    color = colorScheme?.let { ComposeColor(it.primaryColor) } ?: ComposeColor.Unspecified
                )
            }
            f5_2.a(Modifier.padding(16.dp))
        }
    }
}

/**
 * Builds the scheme on each composition and passes it to the three sections that color their
 * actions. It stays null when there is no card design or no background color, and every consumer
 * handles that case by falling back.
 */
@Composable
fun ColorCardButton(state: GiftCardTransactionDetailsState, onClick: () -> Unit) {
    val context = LocalContext.current
    // Colors are derived from the card design's background color, if there is one
    val colorScheme = state.cardDesign?.backgroundColor?.let {
        // Example: a background with red 255, green 128 and blue 0 reaches ColorScheme.fromColor
        // as Color.rgb(255, 128, 0); toInt drops any fractional part of the channels first.
        ColorScheme.fromColor(
            context,
            Color.rgb(it.red.toInt(), it.green.toInt(), it.blue.toInt())
        )
    }

    LazyColumn(
        modifier = Modifier.padding(horizontal = 16.dp).fillMaxSize()
    ) {
        // Each section is its own lazy item, so this order is the on-screen order: header, card
        // panel, info texts, funding card, purchase info, label, sharing, notifications.
        item { ShowPaymentSection(state) }
        item { ShowDetailsBackground(state, colorScheme) }
        item { InfoTextBox(state) }
        item { PayUsingSection(state) }
        item { PurchaseInfoSection(state) }
        item { CardLabelSection(state) }
        item { SharingInfoSection(state, colorScheme) }
        item { ShowSharingBlock(onClick, colorScheme) }
    }
}

/**
 * Shows the two entries of infoTexts through toString on separate lines inside one card.
 */
@Composable
fun InfoTextBox(state: GiftCardTransactionDetailsState) {
    val first = state.infoTexts.first
    val second = state.infoTexts.second

    SectionCard(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = first.toString())
            Text(text = second.toString())
        }
    }
}


/**
 * The ImageView is created once by factory, and update sets data.bitmap after creation and again
 * on recomposition, so a new bitmap replaces the old one without recreating the view.
 */
@Composable
fun ShowCardBackground(data: CardViewData, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context -> ImageView(context) },
        modifier = modifier,
        update = { view -> view.setImageBitmap(data.bitmap) }
    )
}

/**
 * Wraps the card panel in a full-width SectionCard so it matches the other list items.
 */
@Composable
fun ShowDetailsBackground(state: GiftCardTransactionDetailsState, colorScheme: ColorScheme?) {

    SectionCard(modifier = Modifier.fillMaxWidth()) {
        CardImageSection(state, colorScheme)
    }
}

/**
 * The row puts the header at the start and an 80 dp thumbnail of cardViewData at the end.
 * isOrderCompleted chooses the plain header when true and the struck-through one when false.
 */
@Composable
fun ShowPaymentSection(state: GiftCardTransactionDetailsState) {

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (state.isOrderCompleted) {
            true -> ShowCardHeader(state)
            false -> ShowCardHeaderWithLogo(state)
        }
        SectionCard(modifier = Modifier.size(80.dp)) {
            ShowCardBackground(state.cardViewData)
        }
    }


}

/**
 * Notification prompt. onClick is the onNotificationEnable callback passed down from
 * PurchaseScreen, and the text uses the scheme color or Unspecified, which leaves TextButton's own
 * content color in place.
 */
@Composable
fun ShowSharingBlock(onClick: () -> Unit, colorScheme: ColorScheme?) {

    SectionCard(modifier = Modifier.fillMaxWidth()) {
        TextButton(onClick = onClick) {
            Text(
                text = stringResource(R.string.gift_card_enable_notifications),
                color = colorScheme?.let { ComposeColor(it.primaryColor) } ?: ComposeColor.Unspecified
            )
        }
    }
}

/**
 * With the default null state, the title still shows and the card holds an empty string. Otherwise
 * fundingCard is shown through toString.
 */
@Composable
fun PayUsingSection(state: GiftCardTransactionDetailsState? = null) {

    Column {
        Text(
            text = formattedText(stringResource(R.string.gift_card_pay_using_title)),
            modifier = y2_2.d(Modifier.fillMaxWidth(), currentTag()).padding(bottom = 16.dp),
            style = MaterialTheme.typography.overline
        )
        SectionCard(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = state?.fundingCard?.toString() ?: ""
            )
        }
    }
}

/**
 * The purchase info card appears only when the order carries purchaseInfo. The product variant
 * card is added only for completed orders, and it shows an empty string when the order or variant
 * is missing.
 */
@Composable
fun PurchaseInfoSection(state: GiftCardTransactionDetailsState) {

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = formattedText(stringResource(R.string.gift_card_purchase_info)),
            modifier = y2_2.d(Modifier.fillMaxWidth(), currentTag()).padding(vertical = 16.dp),
            style = MaterialTheme.typography.overline
        )
        val purchaseInfo = state.order?.purchaseInfo
        if (purchaseInfo != null) {
            SectionCard(modifier = Modifier.fillMaxWidth()) {
                Text(text = purchaseInfo.toString())
            }
        }
        if (state.isOrderCompleted) {
            f5_2.a(Modifier.padding(8.dp))
            SectionCard(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = state.order?.productVariant?.toString() ?: ""
                )
            }
        }
    }
}

/**
 * The Context is read here during composition because LocalContext cannot be read inside the click
 * lambda, which runs later when the product name is tapped and hands it to state.onCopyLabel.
 */
@Composable
fun CardLabelSection(state: GiftCardTransactionDetailsState) {
    val context = LocalContext.current

    Column {
        // Without a product there is no label to show
        if (state.product == null) return
        // Reached only with a product present; with no product, the lazy item renders as an empty
        // Column.
        Text(
            text = formattedText(stringResource(R.string.gift_card_label_title)),
            modifier = y2_2.d(Modifier.fillMaxWidth(), currentTag()).padding(vertical = 16.dp),
            style = MaterialTheme.typography.overline
        )
        SectionCard(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = state.product?.productName ?: "",
                modifier = Modifier.clickable { state.onCopyLabel(context) }
            )
        }
    }
}

/**
 * Unlike the send link in CardImageSection, this one is shown regardless of order state or
 * product, and it calls the same state.onSendGiftCard callback.
 */
@Composable
fun SharingInfoSection(state: GiftCardTransactionDetailsState, colorScheme: ColorScheme?) {

    Column {
        Text(
            text = formattedText(stringResource(R.string.gift_card_sharing_info)),
            modifier = y2_2.d(Modifier.fillMaxWidth(), currentTag()).padding(bottom = 16.dp),
            style = MaterialTheme.typography.overline
        )
        SectionCard(modifier = Modifier.fillMaxWidth()) {
            TextButton(onClick = { state.onSendGiftCard() }) {
                Text(
                    text = stringResource(R.string.gift_card_send),
                    color = colorScheme?.let { ComposeColor(it.primaryColor) } ?: ComposeColor.Unspecified
                )
            }
        }
    }




}
