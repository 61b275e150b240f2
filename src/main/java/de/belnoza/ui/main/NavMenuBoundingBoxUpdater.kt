/*
 * Turns the measured bottom-bar rectangle into the rectangle of its second item and stores the
 * result in the view model's navMenuBoundingBox.
 */
package de.belnoza.ui.main

import androidx.lifecycle.viewModelScope
import de.belnoza.ui.main.MainUiState.OnboardingState.Page.BoundingBox
import kotlinx.coroutines.launch

class NavMenuBoundingBoxUpdater(
    private val viewModel: MainViewModel,
    private val boundingBox: BoundingBox,
) {
    fun update() {
        viewModel.viewModelScope.launch {
            // The bar is split evenly by the item count. For a bar 1080 wide with 4 items, each
            // item is 270 wide and the box starts 270 to the right of the bar's edge; integer
            // division drops any remainder.
            val itemCount = if (viewModel.featureAvailabilityService.get().isAdditionalNavItemAvailable()) 4 else 3
            val itemWidth = boundingBox.width / itemCount
            viewModel.navMenuBoundingBox.value = BoundingBox(
                topLeftX = boundingBox.topLeftX + itemWidth,
                topLeftY = boundingBox.topLeftY,
                width = itemWidth,
                height = boundingBox.height,
            )
        }
    }
}
