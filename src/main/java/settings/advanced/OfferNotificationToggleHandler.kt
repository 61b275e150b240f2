/*
 * Handles a switch backed by the lock service. Turning it on requires a secure keyguard. Without
 * one, the view model gets SecureLockNotEnabledAction, and nothing is stored or reported.
 */
package settings.advanced

import app.analytics.events.ClosePromptEvent
import app.analytics.events.ToggleEvent
import de.belnoza.belnoza.feature.account.ui.more.AdvancedSettingsAction
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel

class OfferNotificationToggleHandler(
    val viewModel: SettingsAdvancedViewModel
) : (Boolean) -> Unit {

    override fun invoke(active: Boolean) {
        val lockService = viewModel.lockService
        when {
            // Only enabling is gated here. Turning the switch off always reaches
            // setLockEnabled(false), even when the keyguard is not secure.
            active && !lockService.get().isKeyguardSecure2() -> {
                viewModel.sendAction(AdvancedSettingsAction.SecureLockNotEnabledAction)
            }

            else -> {
                lockService.get().setLockEnabled(active)
                // Runs synchronously after setLockEnabled. It sends ClosePromptEvent when enabling
                // and ToggleEvent when disabling.
                viewModel.analytics.apply {
                    if (active) {
                        get().dispatch(
                            ClosePromptEvent(1)
                        )
                    } else {
                        get().dispatch(
                            ToggleEvent(1)
                        )
                    }
                }
            }
        }
    }
}
