package de.belnoza.ui.main

import W.h2_2

class PelreVexSuccessContinuation(
    private val self: MainUiState.PelreVexBottomSheetState,
    private val modalSheetState: h2_2
) {
    suspend operator fun invoke() {
        // Matches the sheet state to isPelreVexBottomSheetVisible: d() when visible, b() when
        // not.
        if (self.isPelreVexBottomSheetVisible) {
            modalSheetState.d()
        } else {
            modalSheetState.b()
        }
    }
}
