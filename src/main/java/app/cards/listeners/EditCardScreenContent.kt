package app.cards.listeners

import androidx.compose.runtime.Composable
import app.screens.ComposeScreen
import app.screens.ComposeScreenContent
import app.designsystem.bubble.AppTheme
import de.belnoza.ui.cards.edit.EditCardActivity

// kind 0 themes the edit card screen of an EditCardActivity, any other kind the content of a ComposeScreen
internal class EditCardScreenContent(
    private val kind: Int,
    private val receiver: Any
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (kind) {
            // Kind 0 requires an EditCardActivity receiver and any other kind a ComposeScreen; a
            // mismatch throws ClassCastException.
            0 -> AppTheme(content = EditCardScreen(receiver as EditCardActivity))
            else -> AppTheme(content = ComposeScreenContent(receiver as ComposeScreen))
        }
    }
}
