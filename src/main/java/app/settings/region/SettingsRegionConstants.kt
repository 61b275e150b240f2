/*
 * Holds the fixed header and footer items of the region list as composable lambdas, each a
 * full-width string label with 20dp side padding and 16dp vertical padding. They are stored once
 * on the object, so the same lambda instances go to item() on every build.
 */
package app.settings.region

import de.belnoza.belnoza.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.StringLabel

internal object SettingsRegionConstants {

    val headerItem: @Composable LazyItemScope.() -> Unit = {
        StringLabel(
            R.string.settings_regions_header,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)
        )
    }
    /**
     * Same as headerItem except for the string resource.
     */
    val footerItem: @Composable LazyItemScope.() -> Unit = {
        StringLabel(
            R.string.settings_regions_footer,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)
        )
    }
}
