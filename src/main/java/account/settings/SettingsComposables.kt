/*
 * Holds two composable lambdas for lazy list items, each showing one localized section header
 * (settings and other) with the same 16dp horizontal, 8dp vertical padding at full width.
 */
package account.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R

object SettingsComposables {

    /**
     * The padding is applied before fillMaxWidth, so the row takes the full width while its text
     * stays inset.
     */
    val settingsItemComposable: @Composable LazyItemScope.() -> Unit = {
        LocalizedText(
            localizedRes = R.string.settings,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
        )
    }

    val otherItemComposable: @Composable LazyItemScope.() -> Unit = {
        LocalizedText(
            localizedRes = R.string.menu_other,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
        )
    }

}
