/*
 * Calls accountService.onLoggedOut, suspends until isLoggedIn's result arrives (value discarded),
 * and only then sends SuccessAction to the view model.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import kotlinx.coroutines.rx2.await

class FetchAndFinishSuspendLambda(val viewModel: ChangeLoginMethodEmailViewModel) {

    suspend fun invokeSuspend() {

        viewModel.accountService.onLoggedOut()

        viewModel.accountService.isLoggedIn().await()

        viewModel.sendAction(ChangeLoginMethodEmailAction.SuccessAction)

    }
}
