package de.belnoza.belnoza.feature.account.ui.wall.faq

import account.AccountService
import android.content.ClipData
import android.content.ClipboardManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.migration.faq.MigrationFaqUiState
import dagger.Lazy
import uiaction.MigrationFaqUiAction

/**
 * The FAQ of the migration wall shows the user's account id, which can be copied, so the user can
 * always move back with it.
 */
class MigrationFaqViewModel(
    private val accountService: Lazy<AccountService>,
    private val clipboardManager: ClipboardManager,
) : BaseViewModel<MigrationFaqUiAction, MigrationFaqUiState>() {

    interface Factory {
        fun create(): MigrationFaqViewModel
    }

    private val accountId: String = accountService.get().getAccount()?.id?.value.orEmpty()

    override val uiStates: LiveData<MigrationFaqUiState> =
        MutableLiveData(MigrationFaqUiState(accountId, ::copyAccountId))

    private fun copyAccountId() {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("account id", accountId))
    }
}
