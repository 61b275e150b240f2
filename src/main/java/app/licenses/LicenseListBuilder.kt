/*
 * Fills a LazyColumn with one row per license. Count, key, content type and row content are all
 * read by index from the same list, so that list must not change while the scope uses them.
 */
package app.licenses

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

internal class LicenseListBuilder(
    private val licenses: List<LicenseItem>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val count = licenses.size
        // Keys come from library names, so rows keep their identity across reorders. Two items
        // with the same name would get equal keys.
        val keyFn: (Int) -> Any = { index: Int ->
            LicenseItemKey()(licenses[index])
        }
        // Every item gives a null content type, so all rows share one reuse pool.
        val contentTypeFn: (Int) -> Any? = { index: Int ->
            NullKey()(licenses[index])
        }
        val itemContent: @Composable LazyItemScope.(Int) -> Unit = { index ->
            LicenseItemRow(licenses, index)
        }
        scope.items(
            count = count,
            key = keyFn,
            contentType = contentTypeFn,
            itemContent = itemContent,
        )
    }
}
