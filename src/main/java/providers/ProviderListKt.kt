/*
 * Shows a lazily composed, vertically scrolling list of StoreListItem values and draws each of the
 * three variants differently. Store entries become provider rows, followed by a divider unless the
 * item is flagged as last; section headers become localized text; tooltip bubbles take their text
 * from a string resource. One LazyListState is shared by the reset effect, which can jump back to
 * the top after the list changes, and by the LazyColumn itself. A nested scroll connection tells
 * the caller about scrolling without taking any of it.
 */
package providers

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import app.designsystem.bubble.localColors
import de.belnoza.ui.cards.stores.ProviderLogo
import de.belnoza.ui.cards.stores.StoreListItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import app.ui.compose.showLocalizedText
import app.ui.component.Tooltip
import app.ui.component.TooltipPosition

/**
 * The opt-in covers testTagsAsResourceId, which exposes the test tags of this subtree as resource
 * ids.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun showProviderList(
    providers: ImmutableList<StoreListItem>,
    isScrolling: Boolean,
    onScroll: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val lazyListState = rememberLazyListState()

    // Waits briefly after the providers change, then jumps to the first item when requested.
    LaunchedEffect(providers) {
        // The effect restarts, cancelling any pending run, only when providers changes;
        // isScrolling is the value captured at that launch, so changing it alone triggers nothing.
        // The check runs after a 10 ms pause.
        delay(10)
        if (isScrolling) {
            lazyListState.scrollToItem(0)
        }
    }

    // Reports every scroll gesture before it is consumed.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * remember has no key, so this object, and the onScroll it calls, come from the first
             * composition.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                onScroll()
                // Returning zero consumes nothing, so the list still scrolls by the full delta.
                return Offset.Zero
            }
        }
    }

    LazyColumn(
        modifier = modifier
            .semantics { testTagsAsResourceId = true }
            .fillMaxSize()
            .nestedScroll(nestedScrollConnection),
        state = lazyListState
    ) {
        // Without a key function, each row is identified by its position in providers.
        items(providers) { item ->
            when (item) {
                is StoreListItem.StoreEntryModel -> {
                    showProviderEntry(
                        providerName = item.providerName,
                        providerLogo = {
                            when (val providerLogo = item.providerLogo) {
                                // Predefined logos are drawn at a fixed 58 by 42 dp; the custom
                                // variant carries no data and gets its own composable.
                                ProviderLogo.Custom -> CustomProviderLogo()
                                is ProviderLogo.Predefined -> ProviderLogoCard(
                                    providerLogo,
                                    modifier = Modifier
                                        .width(58.dp)
                                        .height(42.dp),
                                )
                            }
                        },
                        onProviderClick = item.onProviderSelected,
                        onSignUpClick = item.onSignUpSelected,
                    )
                    if (!item.isLastItem) {
                        Divider(
                            modifier = Modifier
                                .padding(
                                    start = 94.dp,
                                    end = 20.dp
                                ),
                            color = localColors.current.borderColors.borderDefault.default,
                        )
                    }
                }
                is StoreListItem.SectionHeaderModel -> showLocalizedText(
                    item.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 20.dp,
                            vertical = 16.dp
                        )
                )
                is StoreListItem.TooltipBubbleModel -> {
                    // item.text is a string resource id resolved here; the bubble is fixed at 240
                    // dp wide with 8 dp padding.
                    Tooltip(
                        text = stringResource(item.text),
                        position = TooltipPosition.TOP_START,
                        modifier = Modifier
                            .padding(8.dp)
                            .width(240.dp),
                    )
                }
            }
        }
    }
}
