/*
 * Holds a StatusIconType, an index and a modifier, and composes LearnMoreLink with them unchanged.
 */
package migration.wall

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class BoxContent(private val mode: StatusIconType, private val index: Int, private val modifier: Modifier) {
    @Composable
    fun renderBox() {
        LearnMoreLink(mode, index, modifier)
    }
}
