/*
 * Handles the token fetched in Start by storing it and moving to Timeout.
 */
package account5

import accountrecovery.AuthStep
import accountrecovery.RestoreToken
import io.reactivex.rxjava3.functions.Consumer

class RestoreTokenHandler(
    private val process: AccountProcess
) : Consumer<RestoreToken> {

    override fun accept(restoreToken: RestoreToken) {
        // Stored first, so a later Review sees a registered account with a token and goes to
        // Timeout directly.
        process.store.saveRestoreToken(restoreToken)
        process.setState(AuthStep.Setup.Timeout)
    }
}
