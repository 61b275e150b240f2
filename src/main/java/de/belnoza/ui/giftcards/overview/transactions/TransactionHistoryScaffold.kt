/*
 * Renders the gift card purchase history in Compose. TransactionHistoryScaffold provides the top
 * bar and passes its padding to the content built for the state. transactionDialog lists the
 * transactions under titled sections in a lazy column, with SectionHeader and TransactionRow
 * drawing each header and row. Each row subscribes to its own logo feed and marks orders whose
 * gift card is not loaded as pending.
 */
package de.belnoza.ui.giftcards.overview.transactions

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.toLiveData
import app.giftcard.model.GiftCardState
import app.giftcard.model.GiftCardTransactionItem
import app.imagery.ArgedString
import app.ui.util.resolveText
import app.util.monad.Option
import de.belnoza.belnoza.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The purchase history screen: a top bar with a back button above the state's content. A null
 * state (nothing emitted yet) leaves the content empty.
 */
@Composable
fun TransactionHistoryScaffold(
    state: TransactionsState?,
    onBackPressed: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.giftcard_transactions_title)) },
                navigationIcon = {
                    IconButton(onClick = onBackPressed) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        TransactionsScreenContent(state)(padding)
    }
}

/**
 * The transactions grouped under their day headers, in the map's order; tapping a row hands its
 * item to [transactionClickListener].
 */
@Composable
fun transactionDialog(
    transactions: Map<ArgedString, List<GiftCardTransactionItem>>,
    transactionClickListener: (GiftCardTransactionItem) -> Unit,
) {
    // Resources resolve each section's ArgedString title.
    val resources = LocalContext.current.resources
    LazyColumn {
        // Sections follow the map's iteration order; each title becomes one header item followed
        // by one item per transaction, so an empty list still leaves its header. Items have no
        // keys, so the lazy list tracks them by position.
        transactions.forEach { (title, items) ->
            item { SectionHeader(title.resolveText(resources)) }
            items(items) { transaction ->
                TransactionRow(transaction, onClick = { transactionClickListener(transaction) })
            }
        }
    }
}

@Composable
fun SectionHeader(title: String) {
    // A dimmed overline line spanning the width, indented 16dp.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .alpha(ContentAlpha.medium),
        style = MaterialTheme.typography.overline,
    )
}

/**
 * One order: its logo, name, date and amount. Orders whose gift card is not there yet show their
 * amount struck through.
 */
@Composable
fun TransactionRow(
    transaction: GiftCardTransactionItem,
    onClick: () -> Unit,
) {
    // The feed is turned into LiveData once per feed instance; observeAsState yields null until
    // the first emission, and the logo is drawn only when that value is an Option holding a
    // bitmap.
    val logo by remember(transaction.logoFeed) { transaction.logoFeed.toLiveData() }.observeAsState()
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo tile keeps its size and colour while the logo is missing.
        Box(modifier = Modifier.size(48.dp).background(Color(transaction.colorPrimary))) {
            (logo as? Option<Bitmap>)?.getOrNull()?.let {
                Image(
                    it.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.padding(4.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // Only GiftCardState.Loaded counts as completed; any other state shows the pending line
        // and a struck-through amount.
        val completed = transaction.stateGiftCard == GiftCardState.Loaded
        // As the only weighted child, this column takes all the width left after the logo tile and
        // the amount.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .weight(0.8f),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(text = transaction.title, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.body1)
            // A missing or zero timestamp gives an empty string; otherwise the epoch milliseconds
            // are shown in the device's zone in the locale's short date and time format.
            val date = transaction.timestamp?.takeIf { it != 0L }?.let {
                Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDateTime()
                    .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT))
            }.orEmpty()
            // The date line is laid out even when empty, so the title and date keep their places
            // whether or not a date is known.
            Text(
                text = date,
                modifier = Modifier.alpha(ContentAlpha.medium),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body2,
            )
            if (!completed) {
                Text(
                    text = stringResource(R.string.transaction_pending),
                    modifier = Modifier.alpha(ContentAlpha.medium),
                    maxLines = 1,
                    style = MaterialTheme.typography.body2,
                )
            }
        }
        // A null amount shows as empty text; the strike-through follows the completed flag.
        Text(
            text = transaction.amount.orEmpty(),
            modifier = Modifier.padding(top = 4.dp),
            textDecoration = if (completed) null else TextDecoration.LineThrough,
            maxLines = 1,
            style = MaterialTheme.typography.body1,
        )
    }
}
