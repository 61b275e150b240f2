/*
 * Renders an action row that shows the stored title and passes the stored click handler to it.
 */
package app.ui.detail

import androidx.compose.runtime.Composable
import de.belnoza.ui.giftcards.detail.ActionRow

class TitledSectionComposable(
    val title: String,
    val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ActionRow(
            titleText = title,
            onClick = onClick,
        )
    }
}
