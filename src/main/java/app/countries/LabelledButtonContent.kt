/*
 * Draws a flat top app bar with elevation 0. The label is the title, and the navigation slot holds
 * an icon button that calls onBack.
 */
package app.countries

import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.graphics.v0_2

class LabelledButtonContent(
    private val label: String,
    private val onBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        TopAppBar(
            title = {
                Text(label)
            },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    // The icon comes from CountryComposables, and clicks are handled by the
                    // surrounding IconButton.
                    CountryComposables.backIcon()
                }
            },
            backgroundColor = v0_2.g,
            elevation = 0.dp
        )
    }
}
