/*
 * Lists the one-shot commands that DeleteAccountActivity carries out in onUiAction, as a sealed
 * hierarchy so its when expression covers every case without an else branch.
 */
package de.belnoza.belnoza.feature.account.ui.deleteaccount

import androidx.annotation.StringRes
import de.belnoza.common.data.AccountId
import app.base.Action
import app.base.BoundedUiIntent
import app.imagery.ArgedString

sealed class DeleteAccountAction : Action() {
    /**
     * The confirm and cancel intents ride along with the dialog request, so the dialog's button
     * listeners can send them back.
     */
    data class DisplayRequestConfirmationDialog(
        val onConfirmed: BoundedUiIntent<DeleteAccountIntent>,
        val message: ArgedString,
        val positiveButtonText: ArgedString,
        val onCanceled: BoundedUiIntent<DeleteAccountIntent>?,
    ) : DeleteAccountAction()

    object OpenCards : DeleteAccountAction()
    object RestartApp : DeleteAccountAction()
    data class CreateSupportRequest(
        val emailAddress: String,
        val accountId: AccountId,
        val deviceId: String
    ) : DeleteAccountAction()
    object Dismiss : DeleteAccountAction()
    data class ShowWarning(@StringRes val message: Int) : DeleteAccountAction()
    object DeleteAccount: DeleteAccountAction()
}
