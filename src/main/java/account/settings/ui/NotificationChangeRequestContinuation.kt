/*
 * Suspending extension that writes the offer-notification flag through the legacy settings call.
 * It then dispatches one of two parameterless analytics events, depending on whether notifications
 * were turned on or off.
 */
package account.settings.ui

import analytics.events.NoParameterEventY1
import analytics.events.NoParameterEventZ1
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel

suspend fun SettingsAdvancedViewModel.offerNotificationChangeRequest(offerNotificationsEnabled: Boolean) {
    settingsService.get().setNotificationsEnabledLegacy(offerNotificationsEnabled)

    if (offerNotificationsEnabled) {
        analytics.get().dispatch(NoParameterEventZ1())
    } else {
        analytics.get().dispatch(NoParameterEventY1())
    }
}
