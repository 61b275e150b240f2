/*
 * Shows the given modal bottom sheet and suspends until it is shown, so it must run inside a
 * coroutine.
 */
package app.giftcards.productdetail

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun OpenFundingSourceSheetEffect(sheetState: ModalBottomSheetState) {
    sheetState.show()
}
