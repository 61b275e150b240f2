package de.belnoza.belnoza.feature.account.ui.auth.register

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body launched by [AccountRegisterKlarnaActivity] after a successful login.
 */
internal class AccountRegisterVelveViaFunction(
    private val activity: AccountRegisterKlarnaActivity,
) {

    /**
     * Only refreshes the migration wall state, reaching the service through the activity.
     */
    suspend operator fun CoroutineScope.invoke() {
        activity.renviZaService.refreshWallState()
    }
}
