/*
 * Turns a no-argument callback into hiding the funding-source bottom sheet. Each call launches a
 * coroutine in the given scope that runs DismissFundingSourceSheetEffect.
 */
package app.giftcards.productdetail

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class DismissFundingSourceAction(
    private val sheetState: ModalBottomSheetState,
    private val scope: CoroutineScope
) : Function0<Unit> {
    override operator fun invoke() {
        scope.launch { DismissFundingSourceSheetEffect(sheetState) }
    }
}
