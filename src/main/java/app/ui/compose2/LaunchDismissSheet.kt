package app.ui.compose2

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Hides the sheet in a coroutine launched from the given scope. */
@OptIn(ExperimentalMaterialApi::class)
public class LaunchDismissSheet(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : Function0<Unit> {
    public override fun invoke() {
        // hide() suspends while the sheet animates, so invoke returns before the sheet is hidden.
        scope.launch { sheetState.hide() }
    }
}
