/*
 * Builds the developer offers menu: a scaffold with a top bar over a scrolling list, where each
 * entry runs one action against the given activity.
 */
package de.belnoza.belnoza.feature.dev.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import devmenu.DevMenuItem
import kotlinx.coroutines.launch

@Composable
fun DevOffersScreenContent(activity: DevOffersActivity) {
    Scaffold(
        topBar = { OffersTopBar(activity) },
    ) { scaffoldPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(scaffoldPadding),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        ) {
            item { MarkAllOpenedItem(activity) }
            item { ResetCardListAction(activity) }
            item { MarkAllRevealedItem(activity) }
            item {
                // Runs directly in the click callback, unlike the featured-offer reset below.
                DevMenuItem("Mark all coupons as Not Revealed") {
                    activity.markAllCouponsNotRevealed()
                }
            }
            item {
                DevMenuItem("Reset Card list featured offer") {
                    // Launched in the activity's lifecycle scope, so the reset is cancelled if the
                    // activity is destroyed before it finishes.
                    activity.lifecycleScope.launch {
                        activity.resetCardListFeaturedOffer()
                    }
                }
            }
        }
    }
}
