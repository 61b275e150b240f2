/*
 * Holds the immutable state the main screen renders: an optional onboarding overlay with its pages
 * and analytics callbacks, and the signup bottom sheet. User actions reach the view model through
 * the lambdas stored here.
 */
package de.belnoza.ui.main

import app.asset.LocalizedText
import kotlinx.collections.immutable.ImmutableList
import ui.mvi.UiState

/**
 * onboardingState is null whenever no overlay should be drawn.
 */
data class MainUiState(
    val onboardingState: OnboardingState?,
    val pelreVexBottomSheetState: PelreVexBottomSheetState,
) : UiState() {
    /**
     * pageIndex selects the entry of pages that is drawn.
     */
    data class OnboardingState(
        val onDisplay: () -> Unit,
        val onClose: (Long) -> Unit,
        val onPageDisplay: (Int) -> Unit,
        val onPageClose: (Int, Long) -> Unit,
        val pageIndex: Int,
        val pages: ImmutableList<Page>,
    ) {
        data class Page(
            val onNext: () -> Unit,
            val boundingBox: BoundingBox,
            val message: LocalizedText,
            val buttonText: LocalizedText?,
        ) {
            /**
             * Rectangle a page highlights, given by its size and its top-left corner.
             */
            data class BoundingBox(
                val width: Int,
                val height: Int,
                val topLeftX: Int,
                val topLeftY: Int,
            )
        }
    }

    /**
     * Holds the sheet's visibility flag, its close callback and the assigned test group.
     */
    data class PelreVexBottomSheetState(
        val isPelreVexBottomSheetVisible: Boolean,
        val onSheetClose: () -> Unit,
        val pelreVexTestGroup: Int,
    )
}
