/*
 * Wraps the gift card store list in a pull-to-refresh container, with a LazyColumn filled by
 * giftCardItems and a Material refresh indicator overlaid at the top center. The state's
 * isRefreshing flag drives both the pull state and the indicator, and a completed pull gesture
 * calls onRefresh.
 */
package giftcard.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PullRefreshBox(
    paddingValues: PaddingValues,
    item: GiftCardStoreState?,
    onRefresh: () -> Unit,
) {
    // Nothing is shown until the store state is available
    if (item != null) {
        // The list state and coroutine scope survive recomposition and are passed to giftCardItems
        // together with the store state.
        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()
        // The pull state is updated from item.isRefreshing on every composition, so the indicator
        // keeps spinning until the store state reports false.
        val pullRefreshState = rememberPullRefreshState(item.isRefreshing, onRefresh)

        // pullRefresh sits on the parent Box, so scroll from the LazyColumn child reaches the pull
        // state through nested scrolling.
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .pullRefresh(pullRefreshState),
        ) {
            LazyColumn(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(top = 8.dp, bottom = dimensionResource(2131165273)),
                state = listState,
            ) {
                giftCardItems(item, scope, listState)
            }
            // Declared after the list, so the Box draws it on top of the list content.
            PullRefreshIndicator(
                refreshing = item.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}
