/*
 * Renders the gift card detail screen: TabbedDetailContent puts a transparent top bar over a body
 * that walks the state's section list and hands each section, matched by its type, to its own
 * section composable. Sections share one layout, a small title followed by cards, and their rows
 * are built from InfoRow or ActionLink. Clicks don't change any state here; they run callbacks
 * taken from the section objects or from the action objects passed in. The only local state is
 * whether the overflow menu is open, held in ToggleSetting.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import barcode3.Barcode
import components.BarcodeImage
import components.ContentCard
import components.EmptyState
import emptystate.EmptyStateModel
import emptystate.EmptyStateStyle
import format.sectionTitle
import screen.ScreenStateLayout
import theme.mixColors
import uitext.UiText

@Composable
fun BarcodeCard(barcode: Barcode, barcodeId: String, onDoubleTap: () -> Unit) {
    ContentCard(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(onDoubleTap) {
                // Keyed on the callback, so a new callback restarts the gesture detector with it.
                detectTapGestures(onDoubleTap = { onDoubleTap() })
            }
    ) {
        BarcodeImage(barcode, barcodeId, null)
    }
}

@Composable
fun TabbedDetailContent(
    state: GiftCardDetailState,
    action: GiftCardDetailAction,
    textFieldState: CardDetailTextFieldState,
    cardDetailAction: CardDetailAction,
    modifier: Modifier
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            CollapsibleCard(action, { action.onDeleteClicked(state) }, textFieldState, cardDetailAction)
        }
    ) {
        StatusBadge(state)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InfoRow(
    title: String,
    value: String,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    icon: Int? = null,
    iconClick: (() -> Unit)? = null
) {
    // Without either callback the row gets no click handling at all. combinedClickable needs a
    // non-null onClick, so a row given only onLongClick gets an empty tap handler. ActionRow is
    // such a row: a tap does nothing and a long press runs its callback.
    val clickModifier = if (onClick == null && onLongClick == null) {
        Modifier
    } else {
        Modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick ?: {})
    }
    // Box stacks its children, so the two texts are spaced by baseline padding, not by a Column:
    // the title baseline sits 24dp from the top and the value baseline 44dp from the top, inside
    // the 64dp minimum height.
    Box(
        modifier = clickModifier
            .fillMaxWidth()
            .heightIn(min = 64.dp)
            .padding(horizontal = 16.dp)
    ) {
        Text(
            text = title,
            modifier = Modifier
                .alpha(ContentAlpha.medium)
                .paddingFromBaseline(top = 24.dp),
            style = MaterialTheme.typography.overline
        )
        Text(
            text = value,
            modifier = Modifier.paddingFromBaseline(top = 44.dp),
            style = MaterialTheme.typography.body1
        )
        if (icon != null) {
            // Shifted right so the padded icon lines up with the row's edge
            var iconModifier: Modifier = Modifier
                .size(48.dp)
                .offset(x = 12.dp)
            // clickable is applied before padding(12.dp), so the whole 48dp square takes taps
            // while the drawn glyph is only 24dp.
            if (iconClick != null) {
                iconModifier = iconModifier.clickable { iconClick() }
            }
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = iconModifier
                    .padding(12.dp)
                    .align(Alignment.CenterEnd),
                tint = mixColors(MaterialTheme.colors.primary, MaterialTheme.colors.surface)
            )
        }
    }
}

@Composable
fun BodyText(content: String) {
    Text(
        text = content,
        modifier = Modifier
            .fillMaxWidth()
            .alpha(ContentAlpha.medium)
            .padding(vertical = 8.dp),
        style = MaterialTheme.typography.overline
    )
}


@Composable
fun ActionLink(stringId: String, clickAction: () -> Unit) {
    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { clickAction() }
            .heightIn(min = 48.dp)
            .padding(horizontal = 16.dp)
    ) {
        Text(
            text = stringId,
            color = mixColors(MaterialTheme.colors.primary, MaterialTheme.colors.surface),
            style = MaterialTheme.typography.button
        )
    }
}

@Composable
fun ActionRow(title: String, clickAction: () -> Unit) {
    InfoRow(
        title = stringResource(2131887164),
        value = title,
        onLongClick = clickAction,
        icon = 2131231290,
        iconClick = clickAction
    )
}

@Composable
fun StatusBadge(state: GiftCardDetailState) {
    // Sections are drawn in list order, so reordering state.sections reorders the screen. A new
    // section type needs its own branch here to be drawn.
    ScreenStateLayout(state.screenState, state.sections, null, null) {
        for (section in state.sections) {
            when (section) {
                is GiftCardDetailState.StyledTextContentComposable -> DetailSection(section)
                is GiftCardDetailState.ImageCardComposable -> DetailCard(section)
                is GiftCardDetailState.OptionalContentComposable -> OptionalSection(section)
                is GiftCardDetailState.ListActionComposable -> ListSection(section)
                is GiftCardDetailState.FooterContentComposable -> FooterSection(section)
            }
        }
    }
}


@Composable
fun DetailSection(section: GiftCardDetailState.StyledTextContentComposable) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BodyText(sectionTitle(stringResource(2131886726)))
        BarcodeCard(section.barcode, section.barcodeId, section.onBarcodeDoubleTap)
        ContentCard(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = MaterialTheme.colors.onSurface
        ) {
            ActionRow(section.cardNumber, section.onCardNumberCopy)
        }
    }
}

@Composable
fun DetailCard(card: GiftCardDetailState.ImageCardComposable) {
    ContentCard(
        modifier = Modifier.aspectRatio(1.6f),
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = MaterialTheme.colors.onPrimary,
        elevation = 8.dp
    ) {
        Text(
            text = card.title,
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.h6
        )
    }
}

@Composable
fun OptionalSection(section: GiftCardDetailState.OptionalContentComposable) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BodyText(sectionTitle(stringResource(2131886736)))
        // Copied to a local so the null check can smart cast it for BarcodeCard.
        val barcode = section.barcode
        if (barcode != null) {
            BarcodeCard(barcode, section.barcodeId, section.onBarcodeDoubleTap)
        }
        // The details card is added only when details is non-null, so a section without details
        // shows only its title and, if present, the barcode.
        if (section.details != null) {
            ContentCard(
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = MaterialTheme.colors.surface,
                contentColor = MaterialTheme.colors.onSurface
            ) {
                Text(
                    text = section.details.orEmpty(),
                    modifier = Modifier.padding(16.dp)
                )
            }
        }
    }
}

@Composable
fun ListSection(section: GiftCardDetailState.ListActionComposable) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BodyText(sectionTitle(stringResource(2131886738)))
        ContentCard(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = MaterialTheme.colors.onSurface
        ) {
            Column {
                for (action in section.actions) {
                    ActionLink(action.title, action.onClick)
                }
            }
        }
    }
}

@Composable
fun FooterSection(section: GiftCardDetailState.FooterContentComposable) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BodyText(sectionTitle(stringResource(2131886745)))
        ContentCard(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = MaterialTheme.colors.onSurface
        ) {
            Column {
                InfoRowAction(section.code, section.onCodeCopy)
                ConfirmRow(section.onOpenClick)
            }
        }
    }
}

@Composable
fun ErrorState() {
    EmptyState(
        EmptyStateModel(
            style = EmptyStateStyle.INFO,
            text = UiText.Resource(2131886823),
            icon = 2131231302
        ),
        Modifier.fillMaxWidth()
    )
}

@Composable
fun ToggleSetting(
    onMenuClick: () -> Unit,
    textFieldState: CardDetailTextFieldState,
    cardDetailAction: CardDetailAction
) {
    var expanded by remember { mutableStateOf(false) }
    Column {
        IconButton(onClick = { expanded = true }) {
            Icon(Icons.Default.MoreVert, contentDescription = null)
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Each item closes the menu before running its callback, so the menu is already shut
            // if the callback leaves the screen or recomposes it.
            DropdownMenuItem(onClick = {
                expanded = false
                onMenuClick()
            }) {
                Text(textFieldState.label)
            }
            DropdownMenuItem(onClick = {
                expanded = false
                cardDetailAction.onClick()
            }) {
                Text(cardDetailAction.label)
            }
        }
    }
}

@Composable
fun InfoRowAction(item: String, listener: () -> Unit) {
    InfoRow(
        title = stringResource(2131886746),
        value = item,
        onLongClick = listener,
        icon = 2131231290,
        iconClick = listener
    )
}

@Composable
fun ConfirmRow(clickAction: () -> Unit) {
    InfoRow(
        title = stringResource(2131886747),
        value = stringResource(2131886748),
        onClick = clickAction,
        icon = 2131231366,
        iconClick = clickAction
    )
}

@Composable
fun CollapsibleCard(
    action: GiftCardDetailAction,
    onMenuClick: () -> Unit,
    textFieldState: CardDetailTextFieldState,
    cardDetailAction: CardDetailAction
) {
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = { action.onBackClicked() }) {
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }
        },
        actions = {
            ToggleSetting(onMenuClick, textFieldState, cardDetailAction)
        },
        backgroundColor = Color.Transparent,
        elevation = 0.dp
    )
}
