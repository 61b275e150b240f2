/*
 * Composes the gift card store as a full-size box with pull-to-refresh around a lazy list of store
 * entries, with the refresh indicator on top. LazyListBuilderLambda builds the list content from
 * the state, a coroutine scope and the list state. Section headers, product tiles and the
 * placeholder each have their own composable below.
 */
package app.giftcard.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.giftcard.ui.GiftCardProductsViewModel.ListEntry
import de.belnoza.belnoza.R
import androidx.compose.material.pullrefresh.pullRefresh as pullRefreshModifier

/**
 * The gift card store page: the product list under a pull-to-refresh. Nothing is shown before
 * the first state arrives.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun pullRefresh(state: GiftCardStoreUiState?, onRefreshed: () -> Unit) {
    // Returning before the remember calls means nothing is composed or remembered until a state
    // exists, so the list's scroll position starts fresh when the first state appears.
    if (state == null) return
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // state.isLoading drives both the spinner and whether a pull counts as refreshing; onRefreshed
    // runs when the user releases a pull past the threshold.
    val pullRefreshState = rememberPullRefreshState(state.isLoading, onRefreshed)
    Box(Modifier.fillMaxSize().pullRefreshModifier(pullRefreshState)) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = LazyListBuilderLambda(state, scope, listState)
        )
        // Declared after the list so it draws over it, anchored at the top centre.
        PullRefreshIndicator(state.isLoading, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

@Composable
internal fun StoreSectionHeader(header: ListEntry.SectionHeader) {
    Text(
        text = stringResource(header.title),
        style = MaterialTheme.typography.h6,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp)
    )
}

@Composable
internal fun StoreProductItem(product: ListEntry.Product) {
    // Modifier order matters here. The first 8 dp padding sits outside the background and click
    // area as a margin, and the last 12 dp pads the content inside them. A backgroundColor of 0 is
    // fully transparent.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .background(Color(product.backgroundColor))
            .clickable(onClick = product.onClick)
            .padding(12.dp)
    ) {
        Text(text = product.name, style = MaterialTheme.typography.subtitle1, maxLines = 1, overflow = TextOverflow.Ellipsis)
        product.slogan?.let {
            Text(text = it, style = MaterialTheme.typography.body2, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}

@Composable
internal fun StorePlaceholder() {
    Text(
        text = stringResource(R.string.gift_card_store_placeholder),
        style = MaterialTheme.typography.body1,
        modifier = Modifier.fillMaxWidth().padding(32.dp)
    )
}
