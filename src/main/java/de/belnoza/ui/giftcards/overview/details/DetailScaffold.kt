/*
 * Renders a gift card order's details in Compose from GiftCardTransactionDetailsUiState.
 * DetailScaffold supplies the top bar, whose title and optional action work even before a state
 * exists, and hands the padded area to DetailContent, which stacks the logo, amounts, status texts
 * and buttons in one centred scrolling column. Most buttons call callbacks held by the state
 * itself, so a null callback leaves its button doing nothing. The primaryColor extension turns the
 * logo's colour scheme into a Compose colour.
 */
package de.belnoza.ui.giftcards.overview.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.giftcard.GiftCardTransactionDetailsUiState
import app.model.ColorScheme
import app.ui.helpers.resolve
import app.util.DenominationFormatter
import de.belnoza.belnoza.R

/**
 * The order details screen: a top bar with a back button above the order's logo, name, amount,
 * state, recipient, payment and the actions the state offers. A null state (nothing emitted yet)
 * leaves the content empty. [onActionPressed], when set, is offered as a top bar action.
 */
@Composable
fun DetailScaffold(
    uiState: GiftCardTransactionDetailsUiState?,
    onBackPressed: () -> Unit,
    onOpenNotificationSettings: () -> Unit,
    onActionPressed: (() -> Unit)?,
) {
    // The title prefers the current product's name, then the snapshot's, and is empty while
    // neither is known.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(uiState?.product?.productName ?: uiState?.productSnapshot?.productName ?: "") },
                navigationIcon = {
                    IconButton(onClick = onBackPressed) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    if (onActionPressed != null) {
                        // The top bar action reuses the buy-again label.
                        TextButton(onClick = onActionPressed) { Text(stringResource(R.string.giftcard_details_buy_again)) }
                    }
                },
            )
        },
    ) { padding ->
        if (uiState != null) {
            DetailContent(uiState, onOpenNotificationSettings, Modifier.padding(padding))
        }
    }
}

@Composable
private fun DetailContent(
    uiState: GiftCardTransactionDetailsUiState,
    onOpenNotificationSettings: () -> Unit,
    modifier: Modifier,
) {
    // Resources are needed to resolve the error state's texts below.
    val resources = LocalContext.current.resources
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (uiState.shouldShowSuccess) {
            Text(stringResource(R.string.giftcard_details_success), style = MaterialTheme.typography.h6)
        }
        // The logo box uses the scheme's primary colour, or light grey when the scheme or its
        // colour is missing; the box keeps its size without a logo.
        Box(
            modifier = Modifier.size(96.dp).background(uiState.logoColorScheme.primaryColor() ?: Color.LightGray),
            contentAlignment = Alignment.Center,
        ) {
            uiState.logo?.let {
                Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.padding(8.dp), contentScale = ContentScale.Fit)
            }
        }
        Text(
            text = uiState.product?.productName ?: uiState.productSnapshot?.productName ?: "",
            style = MaterialTheme.typography.h6,
        )
        // The denomination reaches the formatter as null when the order or its variant is missing.
        Text(
            text = DenominationFormatter.format(uiState.order?.productVariant?.denomination),
            style = MaterialTheme.typography.h5,
        )
        uiState.savedAmount?.let {
            Text(
                text = stringResource(R.string.giftcard_details_saved, DenominationFormatter.format(it)),
                style = MaterialTheme.typography.body2,
            )
        }
        Spacer(Modifier.height(8.dp))
        // errorState is a pair: the first text is shown as the status title, the second dimmed
        // beneath it.
        Text(uiState.errorState.first.resolve(resources), style = MaterialTheme.typography.subtitle1)
        Text(
            uiState.errorState.second.resolve(resources),
            modifier = Modifier.alpha(ContentAlpha.medium),
            style = MaterialTheme.typography.body2,
        )
        uiState.claimInfo?.let { claimInfo ->
            Text(
                text = stringResource(
                    if (claimInfo.isClaimed == true) R.string.giftcard_details_claimed else R.string.giftcard_details_not_claimed
                ),
                style = MaterialTheme.typography.body2,
            )
            // isClaimed counts as claimed only when it is true, so null reads as not claimed;
            // sharing again also needs a link with a uri.
            if (claimInfo.isClaimed != true && claimInfo.link?.uri != null) {
                OutlinedButton(onClick = { uiState.onShareAgainClicked?.invoke() }) {
                    Text(stringResource(R.string.giftcard_details_share_again))
                }
            }
        }
        // The paid-with line appears only when the funding card's masked number is known.
        uiState.fundingCard?.fundingCard?.data?.maskedPan?.let { maskedPan ->
            Text(
                text = stringResource(R.string.giftcard_details_paid_with, maskedPan),
                modifier = Modifier.alpha(ContentAlpha.medium),
                style = MaterialTheme.typography.body2,
            )
        }
        // The shortcut to the notification settings appears only while notifications are off.
        if (!uiState.notificationEnabled) {
            TextButton(onClick = onOpenNotificationSettings) {
                Text(stringResource(R.string.giftcard_details_enable_notifications))
            }
        }
        Spacer(Modifier.height(8.dp))
        // Next shows only in success mode; buy again shows when the order is completed or success
        // mode is off. So success with a completed order shows both, success with an open order
        // shows only Next, and without success only buy again appears.
        if (uiState.shouldShowSuccess) {
            Button(onClick = { uiState.onNextClicked?.invoke() }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.giftcard_details_next))
            }
        }
        if (uiState.isOrderCompleted || !uiState.shouldShowSuccess) {
            OutlinedButton(onClick = { uiState.onBuyAgainClicked?.invoke() }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.giftcard_details_buy_again))
            }
        }
        uiState.onTermsClicked?.let { onTerms ->
            TextButton(onClick = onTerms) { Text(stringResource(R.string.giftcard_details_terms)) }
        }
    }
}

/**
 * Null when the scheme or its primary colour is missing; each channel goes through toInt into
 * Color(red, green, blue), which reads values from 0 to 255 and makes the colour fully opaque.
 */
private fun ColorScheme?.primaryColor(): Color? =
    this?.colorPrimary?.let { Color(it.red.toInt(), it.green.toInt(), it.blue.toInt()) }
