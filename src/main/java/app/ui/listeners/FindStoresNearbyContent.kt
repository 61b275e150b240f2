package app.ui.listeners

import androidx.compose.runtime.Composer
import components.ButtonSize
import components.TextButton
import compose.localizedString
import de.belnoza.belnoza.R
import kotlin.jvm.internal.Lambda

/**
 * This is the composable content for the find-stores button: the composer and change flags go in,
 * and `content` is handed to TextButton.
 */
internal class FindStoresNearbyContent(
    val content: () -> Unit
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip the group when its inputs are unchanged and the composer allows skipping
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The label is looked up through the composer on every run that isn't skipped.
            val text = localizedString(R.string.card_details_find_stores_nearby, composer)
            TextButton(
                text,
                content,
                null,
                ButtonSize.MEDIUM,
                null,
                LocationIcon,
                null,
                false,
                0L,
                null,
                composer,
                199680,
                980
            )
        }
    }
}
