/*
 * Builds a lazy layout on SubcomposeLayout, with items composed on demand during measurement and
 * their saveable state kept in a local group.
 */
package ui.lazy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints

@Composable
fun lazyLayoutContent(
    itemsProvider: () -> LazyItemProvider,
    modifier: Modifier = Modifier,
    state: OnlineRedemptionLinkHandler? = null,
    content: LazyMeasureScope.(Constraints) -> MeasureResult,
) {
    // Wrapped in State so the remembered provider below stays the same object yet always reads the
    // latest lambda.
    val currentItemsProvider = rememberUpdatedState(itemsProvider)

    provideLocalGroup { saveableStateHolder ->
        val provider = remember {
            LazyItemsProvider(saveableStateHolder, LazyStateSupplier(currentItemsProvider))
        }
        val subcomposeLayoutState = remember {
            // The reuse policy comes from the provider, so slot reuse decisions use its item
            // information.
            SubcomposeLayoutState(LazyItemReusePolicy(provider))
        }
        if (state != null) {
            // Prefetching is only set up when a state object is passed.
            lazyLayoutPrefetcher(state, provider, subcomposeLayoutState)
        }
        // The measure lambda is remembered per provider and content, and each measure pass builds
        // a fresh LazyMeasureScopeImpl, so its snapshot and cache last one pass.
        SubcomposeLayout(
            subcomposeLayoutState,
            modifier,
            remember<SubcomposeMeasureScope.(Constraints) -> MeasureResult>(provider, content) {
                { constraints ->
                    LazyMeasureScopeImpl(provider, this).content(constraints)
                }
            }
        )
    }
}
