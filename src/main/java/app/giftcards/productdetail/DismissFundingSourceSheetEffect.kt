/*
 * Hides the given modal bottom sheet and suspends until the hide animation ends, so it must run
 * inside a coroutine.
 */
package app.giftcards.productdetail

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun DismissFundingSourceSheetEffect(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
