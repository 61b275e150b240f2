/*
 * List-item content that shows a default-style hint card. The card's body is a string resource
 * with no format arguments, it has a drawable icon, and it has no primary action.
 */
package app.ui.assistant

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.imagery.ArgedString
import app.ui.compose.HintContent
import hint.HintState
import hint.HintStyle
import uistate.AssistantUiState

/**
 * List item showing a hint card.
 */
internal class ButtonRowLambda(private val viewModel: AssistantUiState) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The card takes the full width and is then padded 16 dp on the left and right, so it
        // spans the row width minus 32 dp.
        val modifier2 = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 16.dp)
        HintContent(
            HintState(
                hintStyle = HintStyle.DEFAULT,
                body = ArgedString.Resource(2131887320, arrayOf<Any>()),
                icon = 2131231381,
                primaryAction = null,
            ),
            modifier2,
        )
    }
}
