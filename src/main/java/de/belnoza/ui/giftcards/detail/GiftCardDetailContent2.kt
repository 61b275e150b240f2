/*
 * Renders the gift card detail screen from a GiftCardDetailState in Compose. TabbedDetailContent
 * draws the top bar and, once a state exists, DetailSections lays out the optional parts in a
 * fixed order: the added hint, the coloured header, the online, in-store and common usage
 * sections, the scanning mode button and the information section. Each part appears only when its
 * piece of state or callback is present. Section and CopyRow give the cards and copyable rows a
 * shared look, and BarcodeView turns the barcode's encoded bit matrix into a bitmap.
 */
package de.belnoza.ui.giftcards.detail

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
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
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import barcode3.Barcode
import de.belnoza.belnoza.R

/**
 * The gift card detail screen: a top bar with back and delete, the card header in the card's
 * colours, then one section per usage (online, in store, common) and the card information. A null
 * state (nothing emitted yet) leaves the content empty.
 */
@Composable
fun TabbedDetailContent(
    detailState: GiftCardDetailState?,
    onBackPressed: () -> Unit,
    onRedeemClicked: () -> Unit,
    onDeletePressed: () -> Unit,
    modifier: Modifier?,
) {
    // A null modifier falls back to the empty Modifier; the top bar is shown even before any state
    // arrives.
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.giftcard_detail_title)) },
                navigationIcon = {
                    IconButton(onClick = onBackPressed) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
                },
                actions = {
                    IconButton(onClick = onDeletePressed) {
                        // The delete icon takes the delete dialog's confirm text as its
                        // accessibility label, while the back icon has none.
                        Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.giftcard_detail_delete_dialog_ok_button))
                    }
                },
            )
        },
    ) { padding ->
        if (detailState != null) {
            // The scaffold's padding keeps the sections clear of the top bar.
            DetailSections(detailState, onRedeemClicked, Modifier.padding(padding))
        }
    }
}

@Composable
private fun DetailSections(state: GiftCardDetailState, onRedeemClicked: () -> Unit, modifier: Modifier) {
    // The padding is applied after verticalScroll, so it lies inside the scrolled content and
    // moves with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        if (state.showGiftCardAddedHint) {
            Text(stringResource(R.string.giftcard_detail_added_hint), style = MaterialTheme.typography.body2)
        }
        // The header needs headerState; its value text uses colorOnPrimary when set and white
        // otherwise, drawn on the card's primary colour.
        state.headerState?.let { header ->
            val onPrimary = state.colorOnPrimary?.let { Color(it) } ?: Color.White
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(state.colorPrimary))
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The logo box keeps its 64dp size even without a logo, so the value stays at the
                // far end of the row.
                Box(Modifier.size(64.dp)) {
                    header.logo?.let { BitmapImage(it) }
                }
                Text(header.value, color = onPrimary, style = MaterialTheme.typography.h5)
            }
        }
        // Each online row needs its own value; the redeem button appears only when a redemption
        // link exists, and it calls the click callback rather than using the link itself.
        state.onlineUsage?.let { online ->
            Section(stringResource(R.string.giftcard_detail_online_title)) {
                online.code?.let { CopyRow(stringResource(R.string.giftcard_detail_code), it, online.onCodeCopyClicked) }
                online.pin?.let { CopyRow(stringResource(R.string.giftcard_detail_pin), it, online.onPinCopyClicked) }
                online.redemptionLink?.let {
                    TextButton(onClick = online.onRedemptionLinkClicked) { Text(stringResource(R.string.giftcard_detail_redeem_online)) }
                }
            }
        }
        state.inStoreUsage?.let { inStore ->
            Section(stringResource(R.string.giftcard_detail_in_store_title)) {
                inStore.barcode?.let { BarcodeView(it, inStore.barcodeId, inStore.onBarcodeDoubleTapped) }
                // The in-store pin copy callback may be null; the copy button is still shown and
                // then does nothing.
                inStore.pin?.let { pin -> CopyRow(stringResource(R.string.giftcard_detail_pin), pin, inStore.onPinCopyClicked ?: {}) }
            }
        }
        state.commonUsage?.let { common ->
            Section(stringResource(R.string.giftcard_detail_common_title)) {
                common.barcode?.let { BarcodeView(it, common.barcodeId, common.onBarcodeDoubleTapped) }
                common.code?.let { CopyRow(stringResource(R.string.giftcard_detail_code), it, common.onCodeCopyClicked) }
                common.pin?.let { CopyRow(stringResource(R.string.giftcard_detail_pin), it, common.onPinCopyClicked) }
                // Unlike the online section, the common redeem button depends on its callback
                // being present, not on a link value.
                common.onRedemptionLinkClicked?.let {
                    TextButton(onClick = it) { Text(stringResource(R.string.giftcard_detail_redeem_online)) }
                }
            }
        }
        state.onScanningModeClicked?.let {
            OutlinedButton(onClick = it, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.giftcard_detail_scanning_mode))
            }
        }
        // The where-to-redeem button is always part of the information section but, like the
        // section, only appears when informationState is set.
        state.informationState?.let { info ->
            Section(stringResource(R.string.giftcard_detail_information_title)) {
                info.validity?.let {
                    Text(stringResource(R.string.giftcard_detail_valid_until, it), style = MaterialTheme.typography.body2)
                }
                info.onRedemptionInfoClicked?.let {
                    TextButton(onClick = it) { Text(stringResource(R.string.redemption_information_title)) }
                }
                info.onTermsClicked?.let {
                    TextButton(onClick = it) { Text(stringResource(R.string.giftcard_detail_terms)) }
                }
                TextButton(onClick = onRedeemClicked) { Text(stringResource(R.string.giftcard_detail_where_to_redeem)) }
            }
        }
    }
}

/**
 * A dimmed overline title above a full-width card that holds the content with 8dp between its
 * rows.
 */
@Composable
private fun Section(title: String, content: @Composable () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, modifier = Modifier.alpha(ContentAlpha.medium), style = MaterialTheme.typography.overline)
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) { content() }
        }
    }
}

/**
 * Label above value on the left and a copy button on the right; the copying itself is left to
 * onCopy.
 */
@Composable
private fun CopyRow(label: String, value: String, onCopy: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Column {
            Text(label, modifier = Modifier.alpha(ContentAlpha.medium), style = MaterialTheme.typography.caption)
            Text(value, style = MaterialTheme.typography.body1)
        }
        TextButton(onClick = onCopy) { Text(stringResource(R.string.giftcard_detail_copy)) }
    }
}

/**
 * The barcode drawn module by module; a double tap opens the scanning mode.
 */
@Composable
private fun BarcodeView(barcode: Barcode, barcodeId: String?, onDoubleTap: () -> Unit) {
    // Rebuilt only when the barcode changes. Bits are read row by row, index i being column i mod
    // width in row i div width, and true gives a black pixel: a 3 by 1 code with bits true, false,
    // true becomes black, white, black. bits must hold at least width times height entries.
    val bitmap = remember(barcode) {
        val encoded = barcode.encoded
        val pixels = IntArray(encoded.width * encoded.height) { i ->
            if (encoded.bits[i]) android.graphics.Color.BLACK else android.graphics.Color.WHITE
        }
        Bitmap.createBitmap(pixels, encoded.width, encoded.height, Bitmap.Config.ARGB_8888)
    }
    // The white background and 8dp padding frame the black modules; pointerInput is keyed on the
    // callback, so a new callback restarts the tap detector.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .pointerInput(onDoubleTap) { detectTapGestures(onDoubleTap = { onDoubleTap() }) }
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A two-dimensional code gets 200dp of height and a linear one 96dp; FilterQuality.None
        // draws scaled modules with hard edges instead of smoothing them.
        Image(
            bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(if (encoded2d(barcode)) 200.dp else 96.dp),
            // a linear barcode is one row of modules: stretched to the height, not fitted
            contentScale = if (encoded2d(barcode)) ContentScale.Fit else ContentScale.FillBounds,
            filterQuality = FilterQuality.None,
        )
        barcodeId?.let { Text(it, color = Color.Black, style = MaterialTheme.typography.body2) }
    }
}

/**
 * A code with a single row of modules is linear: height 1 gives false, any larger height gives
 * true.
 */
private fun encoded2d(barcode: Barcode) = barcode.encoded.height > 1

@Composable
private fun BitmapImage(bitmap: Bitmap) {
    // Fills the 64dp header box, with Fit keeping the logo's aspect ratio.
    Image(bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
}
