/*
 * Calls the sheet state's onSheetClose only when modalSheetState.c() returns false.
 */
package de.belnoza.ui.main

import W.h2_2

class PelreVexDismissContinuation(
    private val modalSheetState: h2_2,
    private val self: MainUiState.PelreVexBottomSheetState
) {
    operator fun invoke() {
        if (!modalSheetState.c()) {
            self.onSheetClose()
        }
    }
}
