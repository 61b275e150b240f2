package migration.wall

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class CardContent(
    private val modifier: Modifier,
    private val header: @Composable () -> Unit
) {
    @Composable
    fun renderCard() {
        // Forwards modifier and header unchanged to RenviZaCard.
        RenviZaCard(modifier, header)
    }
}
