/*
 * Lambda that renders DeleteAccountSection with the captured callback and the current composer. It
 * sets the lowest bit of the captured changed flags and passes them through updateChangedFlags.
 */
package settings.advanced

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.belnoza.feature.account.ui.more.DeleteAccountSection

class SettingsAdvancedContent(
    val changed: Int,
    val content: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int): Unit = composer.run {

        DeleteAccountSection(
            content,
            this,
            updateChangedFlags(changed or 0b1),
        )
    }
}
