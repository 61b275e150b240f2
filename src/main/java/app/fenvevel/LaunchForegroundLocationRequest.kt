/*
 * Starts the activity's foreground location launcher with no input value and null launch options.
 */
package app.fenvevel

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity

class LaunchForegroundLocationRequest(val activity: SettingsSelveVioActivity) : () -> Unit {
    override fun invoke() {
        activity.foregroundLocationRequest.launch(Unit, null)
    }
}
