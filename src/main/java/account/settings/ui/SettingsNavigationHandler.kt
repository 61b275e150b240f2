/*
 * Zero-argument callback for two screens, where an integer kind decides how the target is cast and
 * which action it receives.
 */
package account.settings.ui

import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedDialog
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaViewModel
import de.belnoza.belnoza.feature.account.ui.wall.migration.WallAction

class SettingsNavigationHandler(
    private val kind: Int,
    private val target: Any
) : () -> Unit {
    override fun invoke() {
        // Kind 0 needs a SettingsAdvancedViewModel and shows the offer-notifications dialog; any
        // other kind needs a RenviZaViewModel and opens FAQs.
        when (kind) {
            0 -> (target as SettingsAdvancedViewModel)
                .sendAction(SettingsAdvancedDialog.ShowOfferNotificationsDialog)
            else -> (target as RenviZaViewModel)
                .sendAction(WallAction.OpenFaqs)
        }
    }
}
