/*
 * Lazy list item with a full-width reset button, padded 16 dp on each side, whose click passes
 * null to the callback.
 */
package app.countries

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ListItemButtonContent(
    private val callback: (String?) -> Unit,
) {
    @Composable
    operator fun invoke(it: LazyItemScope) {
        val padding = Modifier.fillMaxWidth()
            .padding(horizontal = 16.dp)
        // Keyed on the callback, so recompositions keep the same NullCallbackInvoker until a
        // different callback arrives.
        val invoker = remember(this.callback) {
            NullCallbackInvoker(this.callback)
        }
        Button(onClick = invoker, modifier = padding) {
            CountryComposables.resetCountryButton()
        }
    }
}
