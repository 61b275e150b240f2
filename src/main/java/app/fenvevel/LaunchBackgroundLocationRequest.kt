/*
 * Starts the activity's background location launcher with no input value and null launch options.
 */
package app.fenvevel

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity

class LaunchBackgroundLocationRequest(val activity: SettingsSelveVioActivity) : () -> Unit {
    override fun invoke() {
        activity.backgroundLocationRequest.launch(Unit, null)
    }
}
