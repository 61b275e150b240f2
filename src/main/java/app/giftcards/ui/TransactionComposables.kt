/*
 * Compose UI for gift card transaction lists. TransactionCard shows a 48dp logo beside one of two
 * layouts: a compact one for completed orders, or a dimmed, struck-through one for every other
 * state. TransactionsContainer puts the screen content in a scaffold with a back action on top.
 * TransactionDialog fills a lazy column with sections, and SectionHeader draws their titles.
 * Timestamps go through toZonedDateTime and the locale's SHORT date-time style; zero never shows a
 * date.
 */
package app.giftcards.ui

import app.cardlist.CardListViewModel
import app.giftcards.model.GiftCardTransactionItem
import app.model.CompletedOrderState
import app.model.PendingOrderState
import app.time.toZonedDateTime
import app.ui.compose.Action
import app.ui.compose.BlackBox
import app.ui.logo.LogoImage
import app.ui.logo.logoImageSource
import app.ui.logo.rememberLogoState
import app.ui.text.sectionTitle
import app.ui.theme.secondaryTextAlpha
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.belnoza.R
import de.belnoza.ui.giftcards.overview.transactions.OnBackPressedFunction
import de.belnoza.ui.giftcards.overview.transactions.TransactionsScreenContent
import de.belnoza.ui.giftcards.overview.transactions.TransactionsState
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Title, date and amount of a completed transaction, laid out inside a row.
 */
@Composable
fun RowScope.TransactionItem(transaction: GiftCardTransactionItem) {
    // Weight 0.8 while the amount stays unweighted: weighted children are measured after the
    // amount, so this column takes the width left over.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .weight(0.8f),
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = transaction.title,
            modifier = Modifier.wrapContentWidth(),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )

        // Null and 0 both give an empty string, so the date Text is still composed with no visible
        // text rather than dropped.
        val detailText = transaction.timestamp
            ?.takeIf { it != 0L }
            ?.let {
                // Only the local date and time are shown; the zone from toZonedDateTime is
                // discarded before formatting.
                toZonedDateTime(it)
                    .toLocalDateTime()
                    .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT))
            }
            .orEmpty()

        Text(
            text = detailText,
            modifier = Modifier
                .fillMaxWidth()
                .alpha(ContentAlpha.medium),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
    }

    // Top alignment plus 4dp top padding, equal to the column's vertical padding, lines the amount
    // up with the title. Visible overflow draws it in full instead of ellipsizing.
    Text(
        text = transaction.amount,
        modifier = Modifier
            .wrapContentWidth()
            .padding(top = 4.dp)
            .align(Alignment.Top),
        overflow = TextOverflow.Visible,
        softWrap = false,
        maxLines = 1,
        style = MaterialTheme.typography.body1
    )
}

/**
 * Title, date, order status and amount of a transaction that is not completed, laid out inside a row.
 */
@Composable
fun RowScope.TransactionItemDetailed(transaction: GiftCardTransactionItem) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .weight(0.8f),
        verticalArrangement = Arrangement.Center
    ) {
        // Every text in this layout, including the amount, is dimmed with secondaryTextAlpha.
        Text(
            text = transaction.title,
            modifier = Modifier
                .wrapContentWidth()
                .alpha(secondaryTextAlpha()),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )

        // Unlike TransactionItem, a null timestamp removes the date line entirely. A 0 timestamp
        // keeps the line but leaves it empty.
        transaction.timestamp?.let { timestamp ->
            Text(
                text = if (timestamp != 0L) {
                    toZonedDateTime(timestamp)
                        .toLocalDateTime()
                        .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT))
                } else {
                    ""
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(secondaryTextAlpha()),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.body2
            )
        }

        // Only PendingOrderState shows the pending string; any other state reaching this layout is
        // labelled completed.
        Text(
            text = stringResource(
                if (transaction.state == PendingOrderState) {
                    R.string.transaction_pending
                } else {
                    R.string.transaction_completed
                }
            ),
            modifier = Modifier
                .fillMaxWidth()
                .alpha(secondaryTextAlpha()),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
    }

    // Here the amount gets weight 0.2, so details and amount split the row 80/20. The amount is
    // struck through.
    Text(
        text = transaction.amount,
        modifier = Modifier
            .wrapContentWidth()
            .weight(0.2f)
            .alpha(secondaryTextAlpha())
            .padding(top = 4.dp),
        textDecoration = TextDecoration.LineThrough,
        overflow = TextOverflow.Visible,
        softWrap = false,
        maxLines = 1,
        style = MaterialTheme.typography.body1
    )
}

/**
 * The top bar holds Action with onBack, and the body renders TransactionsScreenContent for the
 * given state, filling the available size.
 */
@Composable
fun TransactionsContainer(
    state: TransactionsState,
    onBack: OnBackPressedFunction,
    modifier: Modifier = Modifier
) {
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { Action(onBack) }
    ) {
        TransactionsScreenContent(state = state)
    }
}

/**
 * transactionSections receives the view model and the callback and emits the list items. onDismiss
 * is called with the tapped item.
 */
@Composable
fun TransactionDialog(
    viewModel: CardListViewModel,
    onDismiss: (GiftCardTransactionItem) -> Unit
) {
    LazyColumn {
        transactionSections(viewModel, onDismiss)
    }
}

/**
 * The title passes through sectionTitle before display, shown in overline style at medium alpha
 * across the full width.
 */
@Composable
fun SectionHeader(title: String) {
    Text(
        text = sectionTitle(title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .alpha(ContentAlpha.medium),
        style = MaterialTheme.typography.overline
    )
}

/**
 * Clickable row with the gift card logo followed by the transaction details.
 */
@Composable
fun TransactionCard(
    transaction: GiftCardTransactionItem,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the click and ripple area also covers the 16dp padding
    // around the content.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The logo image source is built from transaction.logo, and its loading state comes from
        // rememberLogoState.
        val logoState = rememberLogoState(logoImageSource(transaction.logo))
        // The logo is held in a fixed 48dp box so rows keep the same layout whatever the image
        // size.
        BlackBox(modifier = Modifier.size(48.dp)) {
            LogoImage(logoState, transaction)
        }
        // Only CompletedOrderState uses the compact layout; pending and any other state fall to
        // the detailed one.
        if (transaction.state == CompletedOrderState) {
            TransactionItem(transaction)
        } else {
            TransactionItemDetailed(transaction)
        }
    }
}
