/*
 * Composable callable that takes padding values and turns them into a padding modifier. It hands
 * that modifier to AssistantContent together with the view state's own checked-change callback and
 * the UI state.
 */
package app.ui.assistant

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantContent
import de.belnoza.belnoza.feature.account.ui.assistant.MigrationViewState
import uistate.AssistantUiState

/**
 * Shows the assistant content inside the given padding once a state is present.
 */
internal class BottomSheetLambda(
    private val viewModel: MigrationViewState?,
    private val uiState: AssistantUiState,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // With a null view state nothing is emitted, so the padded area stays empty until a state
        // is supplied.
        if (viewModel != null) {
            val modifier = Modifier.padding(paddingValues)
            val onCheckedChange = viewModel.onCheckedChange

            AssistantContent(
                viewModel = viewModel,
                onCheckedChange = onCheckedChange,
                uiState = uiState,
                modifier = modifier,
            )
        }
    }
}
