/*
 * Callback whose invoke sends a fixed ReporterCodeEvent through the view model's analytics and
 * does nothing else.
 */
package account.ui.state

import app.analytics.events.ReporterCodeEvent
import de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsViewModel

class AccountSettingsLambda(
    val state: AccountSettingsViewModel
) : () -> Unit {

    override fun invoke() {
        state.analytics.dispatch(
            ReporterCodeEvent(0),
        )
    }
}
