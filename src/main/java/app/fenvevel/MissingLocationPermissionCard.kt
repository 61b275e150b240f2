/*
 * Draws a full-width, warning-style hint with a location icon and 16 dp of side padding. Its title
 * is the missing-location-permission string resource. The invoke operator takes a LazyItemScope so
 * the card can sit as an item in a lazy list.
 */
package app.fenvevel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.provider2.ResourcesProvider
import app.asset.LocalizedText
import de.belnoza.belnoza.R
import app.hint.HintState
import app.hint.HintStyle
import app.ui.compose.HintView

class MissingLocationPermissionCard(val resources: ResourcesProvider) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The title resource is built with an empty spread array, so the string is resolved
        // without format arguments.
        HintView(
            state = HintState(
                hintStyle = HintStyle.warningStyle,
                title = LocalizedText.ResourceText(
                    id = R.string.settings_card_assistant_missing_location_permission_card_title,
                    formatArgs = *emptyArray()
                ),
                icon = R.drawable.ic_klarna_location_20dp
            ),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
        )
    }
}
