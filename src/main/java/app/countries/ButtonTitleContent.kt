/*
 * Row content showing one text made of label followed by label2 in parentheses, so "A" and "B"
 * give "A (B)".
 */
package app.countries

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class ButtonTitleContent(private val label: String, private val label2: String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(text = "$label ($label2)")
    }
}
