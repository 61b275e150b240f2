/*
 * Builds a Jetpack Compose detail screen for one gift card order, driven entirely by a
 * GiftCardTransactionDetailsUiState. DetailScaffold sets up a top bar and, inside its padding, a
 * LazyColumn from ClickableColorPreview that stacks a header row, action buttons and titled
 * ContentCard sections in a fixed order. ClickableColorPreview turns the logo's RGB color into an
 * optional ColorScheme and passes it to the sections that tint themselves. The notificationEnabled
 * flag and whether product, order and claimInfo are present decide which headers, buttons and
 * cards appear. User actions go either to callbacks on the state object or to the onBack and
 * notification-settings functions passed in.
 */
package app.giftcard.ui

import android.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.design.ContentCard
import app.format.toDisplayText
import app.funding2.FundingSourceItemState
import app.funding2.FundingSourceItemView
import app.text.formatHeader
import app.theme.inactiveAlpha
import color.ColorScheme
import de.belnoza.ui.giftcards.overview.details.OnBackPressedFunction
import de.belnoza.ui.giftcards.overview.details.OpenNotificationSettingsFunction

/**
 * Header shown while notifications are enabled. The large h3 line shows the order's product
 * snapshot name, or an empty string when order, snapshot or name is null. The smaller line uses
 * the product name, then the brand name, then an empty string.
 */
@Composable
fun DarkHeaderWithSubtitle(uiState: GiftCardTransactionDetailsUiState) {
    Column(verticalArrangement = Arrangement.Center) {
        val subtitle = uiState.order?.productSnapshot?.productName?.toDisplayText() ?: ""
        Text(
            text = subtitle,
            modifier = Modifier.padding(top = 16.dp, end = 16.dp),
            style = MaterialTheme.typography.h3
        )
        Text(
            text = uiState.product?.name ?: uiState.brand?.name ?: "",
            style = MaterialTheme.typography.subtitle1
        )
    }
}

/**
 * Same texts and fallbacks as DarkHeaderWithSubtitle, used when notifications are disabled. Both
 * lines are dimmed with inactiveAlpha, and the snapshot name is struck through.
 */
@Composable
fun LightHeaderWithSubtitle(uiState: GiftCardTransactionDetailsUiState) {
    Column(verticalArrangement = Arrangement.Center) {
        val subtitle = uiState.order?.productSnapshot?.productName?.toDisplayText() ?: ""
        Text(
            text = subtitle,
            modifier = Modifier.padding(top = 16.dp, end = 16.dp).alpha(inactiveAlpha()),
            textDecoration = TextDecoration.LineThrough,
            style = MaterialTheme.typography.h3
        )
        Text(
            text = uiState.product?.name ?: uiState.brand?.name ?: "",
            modifier = Modifier.alpha(inactiveAlpha()),
            style = MaterialTheme.typography.subtitle1
        )
    }
}

/**
 * Screen root. The top bar receives only the notification-settings callback, while onBack is
 * passed down through ClickableColorPreview to CardDetailsSurface.
 */
@Composable
fun DetailScaffold(
    uiState: GiftCardTransactionDetailsUiState,
    onOpenNotificationSettings: OpenNotificationSettingsFunction,
    onBack: OnBackPressedFunction,
    modifier: Modifier
) {
    Scaffold(
        modifier = modifier,
        topBar = { DetailTopBar(onOpenNotificationSettings) }
    ) { innerPadding ->
        Box(Modifier.padding(innerPadding)) {
            ClickableColorPreview(uiState, onBack)
        }
    }
}

/**
 * Action area with a buy-again button and an optional share-again button; both clicks are
 * forwarded to the state object.
 */
@Composable
fun BrandColorSection(uiState: GiftCardTransactionDetailsUiState, colorScheme: ColorScheme?) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.padding(16.dp))
        // This is null when no scheme could be derived from the logo, so the button falls back to
        // the theme's primary color.
        val brandColor = colorScheme?.let { ComposeColor(it.primary) }
        Button(
            onClick = { uiState.onBuyAgainClicked() },
            modifier = Modifier.width(140.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = brandColor ?: MaterialTheme.colors.primary
            )
        ) {
            PrimaryButtonLabel(colorScheme)
        }
        Spacer(Modifier.padding(16.dp))
        // The share button and its trailing spacer appear only when a product is known and
        // notifications are enabled. Otherwise the column ends with the spacer after the buy
        // button.
        if (uiState.product != null && uiState.notificationEnabled) {
            TextButton(
                onClick = { uiState.onShareAgainClicked() },
                modifier = Modifier.width(140.dp)
            ) {
                SecondaryButtonLabel(colorScheme)
            }
            Spacer(Modifier.padding(16.dp))
        }
    }
}

/**
 * Derives the optional color scheme and lays out every section of the screen as one scrolling
 * list.
 */
@Composable
fun ClickableColorPreview(uiState: GiftCardTransactionDetailsUiState, onBack: OnBackPressedFunction) {
    val context = LocalContext.current
    // Each RGB component is converted with toInt and packed by Color.rgb into an opaque color int.
    // For example, 12, 34, 56 gives 0xFF0C2238. If logoColorScheme or its color is null, no scheme
    // is built.
    val colorScheme = uiState.logoColorScheme?.color?.let { rgb ->
        ColorScheme.create(context, Color.rgb(rgb.red.toInt(), rgb.green.toInt(), rgb.blue.toInt()))
    }
    // The nine items always appear in this order. Some of them render empty, depending on state.
    LazyColumn(Modifier.padding(horizontal = 16.dp).fillMaxSize()) {
        item { DetailComponent(uiState) }
        item { BrandColorSection(uiState, colorScheme) }
        item { CardDetailsSurface(onBack, colorScheme) }
        item { ColorPickerSurface(uiState, colorScheme) }
        item { GradientBackground(uiState) }
        item { SubtitleText(uiState) }
        item { NotesSection(uiState) }
        item { DeleteButtonSection(uiState) }
        item { FooterSection(uiState, colorScheme) }
    }
}

/**
 * Shows two summary values side by side in one card. The destructuring takes the first two
 * components of summaryItems, so that type must supply component1 and component2.
 */
@Composable
fun GradientBackground(uiState: GiftCardTransactionDetailsUiState) {
    val (first, second) = uiState.summaryItems
    ContentCard(Modifier.fillMaxWidth()) {
        InfoRowPair(first, second)
    }
}

/**
 * Embeds a FundingSourceItemView in Compose. The factory creates the view once, and update
 * re-binds it with the current state on each recomposition.
 */
@Composable
fun ComposeViewHost(state: FundingSourceItemState, modifier: Modifier) {
    AndroidView(
        factory = { context -> FundingSourceItemView(context) },
        modifier = modifier,
        update = { view -> view.bind(state) }
    )
}

@Composable
fun ColorPickerSurface(uiState: GiftCardTransactionDetailsUiState, colorScheme: ColorScheme?) {
    ContentCard(Modifier.fillMaxWidth()) {
        ColorPickerContent(colorScheme, uiState)
    }
}

/**
 * Places the header text on the left and an 80dp logo card on the right. notificationEnabled
 * chooses between the dark and the struck-through light header.
 */
@Composable
fun DetailComponent(uiState: GiftCardTransactionDetailsUiState) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (uiState.notificationEnabled) {
            DarkHeaderWithSubtitle(uiState)
        } else {
            LightHeaderWithSubtitle(uiState)
        }
        ContentCard(Modifier.size(80.dp)) {
            CardLogo(uiState)
        }
    }
}

@Composable
fun CardDetailsSurface(onBack: OnBackPressedFunction, colorScheme: ColorScheme?) {
    ContentCard(Modifier.fillMaxWidth()) {
        CardDetailsContent(onBack, colorScheme)
    }
}

/**
 * Section headers in this file share one style: a formatted string resource in overline type at
 * medium alpha, full width.
 */
@Composable
fun SubtitleText(uiState: GiftCardTransactionDetailsUiState) {
    Column {
        Text(
            text = formatHeader(stringResource(2131886749)),
            modifier = Modifier.fillMaxWidth().alpha(ContentAlpha.medium).padding(bottom = 16.dp),
            style = MaterialTheme.typography.overline
        )
        ContentCard(Modifier.fillMaxWidth()) {
            SubtitleContent(uiState)
        }
    }
}

/**
 * Both cards here are optional. The claim card needs non-null claimInfo on the order. The
 * notification card needs notificationEnabled and is preceded by an 8dp spacer, so with neither
 * present only the header is shown.
 */
@Composable
fun NotesSection(uiState: GiftCardTransactionDetailsUiState) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = formatHeader(stringResource(2131886787)),
            modifier = Modifier.fillMaxWidth().alpha(ContentAlpha.medium).padding(vertical = 16.dp),
            style = MaterialTheme.typography.overline
        )
        val claimInfo = uiState.order?.claimInfo
        if (claimInfo != null) {
            ContentCard(Modifier.fillMaxWidth()) {
                ClaimInfoContent(claimInfo)
            }
        }
        if (uiState.notificationEnabled) {
            Spacer(Modifier.padding(8.dp))
            ContentCard(Modifier.fillMaxWidth()) {
                NotificationContent(uiState)
            }
        }
    }
}

@Composable
fun DeleteButtonSection(uiState: GiftCardTransactionDetailsUiState) {
    val context = LocalContext.current
    // Column is inline, so the return below exits DeleteButtonSection itself. The Column stays
    // empty, with no header or card, when product is null.
    Column {
        // The section only exists for a known product.
        if (uiState.product == null) return
        Text(
            text = formatHeader(stringResource(2131886740)),
            modifier = Modifier.fillMaxWidth().alpha(ContentAlpha.medium).padding(vertical = 16.dp),
            style = MaterialTheme.typography.overline
        )
        ContentCard(Modifier.fillMaxWidth()) {
            DeleteButtonContent(uiState, context)
        }
    }
}

/**
 * Last list item. It passes the same optional color scheme to FooterContent, so the footer can be
 * tinted like the buy button.
 */
@Composable
fun FooterSection(uiState: GiftCardTransactionDetailsUiState, colorScheme: ColorScheme?) {
    Column {
        Text(
            text = formatHeader(stringResource(2131886814)),
            modifier = Modifier.fillMaxWidth().alpha(ContentAlpha.medium).padding(bottom = 16.dp),
            style = MaterialTheme.typography.overline
        )
        ContentCard(Modifier.fillMaxWidth()) {
            FooterContent(colorScheme, uiState)
        }
    }
}
