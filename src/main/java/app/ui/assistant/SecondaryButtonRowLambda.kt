/*
 * List-item content showing a default-style hint card with its own body string resource and icon,
 * and no primary action. It is laid out like ButtonRowLambda's card, but the modifier is built
 * inline.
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
 * List item showing a second hint card.
 */
internal class SecondaryButtonRowLambda(private val viewModel: AssistantUiState) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The modifier spans the full row width and then pads 16 dp on each side, leaving the card
        // 32 dp narrower than the row.
        HintContent(
            HintState(
                hintStyle = HintStyle.DEFAULT,
                body = ArgedString.Resource(2131887319, arrayOf<Any>()),
                icon = 2131231369,
                primaryAction = null,
            ),
            Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 16.dp),
        )
    }
}
