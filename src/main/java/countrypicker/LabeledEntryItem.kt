/*
 * Draws a full-width button for the pair at index. The pair's first value is the label, and its
 * second value is passed to the callback on click.
 */
package countrypicker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.LabeledEntryItem(
	entries: List<Pair<String, String>>,
	onEntryClick: (String) -> Unit,
	index: Int
) {
	// The index must lie inside entries, or reading the pair throws before anything is drawn.
	val entry = entries[index]
	val (text, key) = entry
	TextButton(
		onClick = { onEntryClick(key) },
		modifier = Modifier
			.fillMaxWidth()
			.padding(horizontal = 16.dp)
	) {
		Text(text = text)
	}
}
