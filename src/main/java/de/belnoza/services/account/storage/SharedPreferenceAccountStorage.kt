/*
 * Persists the account, a restore token and the recovery-credentials state in three separate
 * private SharedPreferences files, as an implementation of AccountStorage. Account and
 * restore-token writes are followed by a call to the Android backup manager so the changed data
 * can go into the next backup. The recovery-credentials state is stored as JSON in a reactive
 * preference that is created on first use. The write method and the feed share that one Preference
 * instance, so subscribers see each stored value. Reading the account rebuilds it from three keys
 * and throws if the data is only partly there.
 */
package de.belnoza.services.account.storage

import android.app.backup.BackupManager
import android.content.Context
import android.content.SharedPreferences

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import de.belnoza.common.data.AccountId
import de.belnoza.common.monads.Optional
import de.belnoza.services.account.dtos.Account
import de.belnoza.services.account.dtos.AccountRecoveryCredentialsState
import de.belnoza.services.account.dtos.AccountRestoreToken
import de.belnoza.util.rx.prefs.RxJsonConverter
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import unnamed.DiagnosticLog

/**
 * Takes the Context used to open the preference files and the Gson used to convert the
 * recovery-credentials state to and from JSON.
 */
class SharedPreferenceAccountStorage(
        private val context: Context,
        private val gson: Gson
): AccountStorage {

    /**
     * Reads look up exactly these file names and keys, so renaming any of them leaves values that
     * were already stored unreachable.
     */
    companion object {
        private const val ACCOUNT_PREFS_FILE_NAME = "account_shared_prefs"
        private const val ACCOUNT_PREFS_KEY_ACCOUNT_ID = "user_id"
        private const val ACCOUNT_PREFS_KEY_ACCOUNT_PW = "user_pw"
        private const val ACCOUNT_PREFS_KEY_IS_REGISTERED = "is_registered"
        private const val RESTORE_TOKEN_PREFS_FILE_NAME = "restore_token_prefs"
        private const val RESTORE_TOKEN_PREFS_KEY_RESTORE_SECRET = "restore_secret"
        private const val RECOVERY_CREDENTIALS_PREFS_FILE_NAME = "recovery_credentials_cache_prefs"
        private const val RECOVERY_CREDENTIALS_PREFS_KEY_ACCOUNT_RECOVERY_CREDENTIALS_STATE = "account_recovery_credentials_state"
    }

    /**
     * Each kind of data has its own file, opened once when the object is built, in MODE_PRIVATE so
     * the file belongs to this app alone.
     */
    private val accountSharedPreferences = context.getSharedPreferences(
            ACCOUNT_PREFS_FILE_NAME, Context.MODE_PRIVATE)
    private val restoreTokenSharedPreferences = context.getSharedPreferences(
            RESTORE_TOKEN_PREFS_FILE_NAME, Context.MODE_PRIVATE)
    private val recoveryCredentialsPreferences = context.getSharedPreferences(
            RECOVERY_CREDENTIALS_PREFS_FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Built only when first accessed. The value is an Optional that defaults to Optional.None
     * while the key is absent, and the converter is made from the injected Gson for
     * AccountRecoveryCredentialsState.
     */
    private val recoveryCredentialsStateSharedPrefsEntryLazy = lazy {
        val rxPreferences = RxSharedPreferences.create(recoveryCredentialsPreferences)
        val converter = RxJsonConverter(gson, AccountRecoveryCredentialsState::class.java)
        rxPreferences.getObject(RECOVERY_CREDENTIALS_PREFS_KEY_ACCOUNT_RECOVERY_CREDENTIALS_STATE,
                Optional.None, converter)
    }

    override fun getAccount(): Account? {
        // Returns null only when none of the three keys exist. If any one key exists, both id and
        // password must be non-blank or an IllegalStateException is thrown. For example, a file
        // holding only is_registered=true throws "account id not set".
        if (!accountSharedPreferences.contains(ACCOUNT_PREFS_KEY_ACCOUNT_ID) &&
                !accountSharedPreferences.contains(ACCOUNT_PREFS_KEY_ACCOUNT_PW) &&
                !accountSharedPreferences.contains(ACCOUNT_PREFS_KEY_IS_REGISTERED)) {
            return null
        }

        val userId = accountSharedPreferences.getString(ACCOUNT_PREFS_KEY_ACCOUNT_ID, null)
        val userPw = accountSharedPreferences.getString(ACCOUNT_PREFS_KEY_ACCOUNT_PW, null)

        if (userId.isNullOrBlank()) {
            throw IllegalStateException("account id not set")
        }
        if (userPw.isNullOrBlank()) {
            throw IllegalStateException("account pw not set")
        }

        // A missing flag reads as false.
        val isRegistered = accountSharedPreferences.getBoolean(ACCOUNT_PREFS_KEY_IS_REGISTERED, false)

        return Account(AccountId(userId), userPw, isRegistered)
    }

    override fun storeAccount(account: Account) {
        // commit() writes synchronously and returns false on failure. That failure becomes an
        // exception, so the backup manager is only notified after a successful write.
        val saveSuccess = accountSharedPreferences.edit()
                .putString(ACCOUNT_PREFS_KEY_ACCOUNT_ID, account.id.value)
                .putString(ACCOUNT_PREFS_KEY_ACCOUNT_PW, account.secret)
                .putBoolean(ACCOUNT_PREFS_KEY_IS_REGISTERED, account.isRegistered)
                .commit()

        if (!saveSuccess) {
            throw IllegalStateException("account was not persisted")
        }

        notifySystemBackupAgent()
    }

    override fun setAccountAsRegistered() {
        // apply() writes asynchronously and reports no result, so this method never throws for a
        // failed write. If no account is stored yet, this key alone makes getAccount throw instead
        // of returning null.
        accountSharedPreferences.edit()
                .putBoolean(ACCOUNT_PREFS_KEY_IS_REGISTERED, true)
                .apply()

        notifySystemBackupAgent()
    }

    override fun getRestoreToken(): AccountRestoreToken? {
        // Both the contains check and the ?.let give null when no secret is stored.
        return if (restoreTokenSharedPreferences
                        .contains(RESTORE_TOKEN_PREFS_KEY_RESTORE_SECRET)) {
            restoreTokenSharedPreferences
                    .getString(RESTORE_TOKEN_PREFS_KEY_RESTORE_SECRET, null)?.let {
                        AccountRestoreToken(it)
                    }
        } else {
            null
        }
    }

    override fun storeRestoreToken(restoreToken: AccountRestoreToken) {
        // Stores restoreToken.toString() as the secret. A failed commit is only logged to the
        // diagnostic log, and the backup manager is notified in either case.
        val stored = restoreTokenSharedPreferences.edit()
                .putString(RESTORE_TOKEN_PREFS_KEY_RESTORE_SECRET, restoreToken.toString())
                .commit()
        if (!stored) {
            val exception = IllegalStateException("persist restore token failed")
            DiagnosticLog.logError(exception, "failed to store restore token")
        }

        notifySystemBackupAgent()
    }

    override fun storeAccountCredentialState(state: AccountRecoveryCredentialsState) {
        // write through to shared prefs
        getRecoveryCredentialsStateSharedPrefsEntry().set(Optional.of(state))
    }

    override fun getAccountCredentialStateFeed(): Flowable<Optional<AccountRecoveryCredentialsState>> {
        // asObservable emits the current value on subscribe and again after each change. LATEST
        // keeps only the newest pending value when a consumer falls behind.
        return getRecoveryCredentialsStateSharedPrefsEntry().asObservable()
                .toFlowable(BackpressureStrategy.LATEST)
    }

    private fun notifySystemBackupAgent() {
        // Uses the static BackupManager.dataChanged, which needs a package name rather than the
        // injected Context.
        BackupManager.dataChanged("de.belnoza.belnoza")
    }

    /**
     * The single way to reach the lazy entry, so the writer and the feed always use the same
     * Preference.
     */
    private fun getRecoveryCredentialsStateSharedPrefsEntry():
            Preference<Optional<AccountRecoveryCredentialsState>> {
        return recoveryCredentialsStateSharedPrefsEntryLazy.value
    }

}
