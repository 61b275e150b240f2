/*
 * Fills a lazy list with a header, then one row per entry, then the manual code input. Every row
 * reports its choice through the same callback.
 */
package countrypicker

import N0.M1_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class DevListContent(
	private val entries: List<Pair<String, String>>,
	private val onValueChange: (String) -> Unit,
	private val controller: M1_2?,
	private val countryCode: MutableState<String>
): ((LazyListScope) -> Unit) {
	override operator fun invoke(viewModel: LazyListScope) {
		viewModel.item {
			SimCountryLoaderHeader(this@DevListContent.onValueChange)
		}
		// The content type lambda returns null for every row, so all entry rows count as a single
		// type when they are reused.
		viewModel.items(entries.size, contentType = { index -> NullResultLambda(entries[index]) }) { index ->
			LabeledEntryItem(entries, this@DevListContent.onValueChange, index)
		}
		viewModel.item {
			CountryCodeInputItem(controller, countryCode, this@DevListContent.onValueChange)
		}
	}
}
