/*
 * Narrows the navigation menu's bounding box to its second item's slot and publishes it on the
 * view model.
 */
package de.belnoza.ui.main

import de.belnoza.ui.main.MainUiState.OnboardingState.Page

internal class NavMenuBoundingBoxLambda(
    private val viewModel: MainViewModel,
    private val boundingBox: Page.BoundingBox,
) {

    suspend operator fun invoke() {
        val navMenuItemCount = if (viewModel.featureAvailabilityService.get().isExtraNavMenuItemAvailable()) 4 else 3
        val navMenuItemWidth: Int = boundingBox.width / navMenuItemCount
        // With width 400 and 4 items, integer division gives 100, so the new box spans x+100 to
        // x+200.
        val topLeftX = boundingBox.topLeftX + navMenuItemWidth
        viewModel.boundingBoxState.value =
            Page.BoundingBox(
                width = navMenuItemWidth,
                height = boundingBox.height,
                topLeftX = topLeftX,
                topLeftY = boundingBox.topLeftY,
            )
    }

}
