/*
 * Implements AccountStore on four private SharedPreferences files: one for account credentials and
 * the registration flag, one for the restore token, one caching the recovery credentials state and
 * one caching the MFA phone number. The two cached values are reached through wrappers built
 * lazily on first access. Account and restore token writes call BackupManager.dataChanged so that
 * Android's backup service picks up the new values.
 */
package app.account2

import Lk.J_2
import account.Account
import account.AccountRecoveryCredentialsState
import account.RestoreToken
import android.app.backup.BackupManager
import android.content.Context
import com.google.gson.Gson
import common.monad.Option
import common.monad.Option.None
import common.monad.Option.Some
import json.adapter.GsonConverter
import mfa.model.MfaPhoneNumber
import wall.migration.UserId

class SharedPreferencesAccountStore(private val context: Context, private val gson: Gson) : AccountStore {
    /**
     * Mode 0 is Context.MODE_PRIVATE, so each of these files is readable only by this app.
     */
    private val accountPrefs = context.getSharedPreferences("account_shared_prefs", 0)
    private val restorePrefs = context.getSharedPreferences("restore_token_prefs", 0)
    private val recoveryCache = context.getSharedPreferences("recovery_credentials_cache_prefs", 0)
    private val mfaCache = context.getSharedPreferences("mfa_phone_number_cache_prefs", 0)

    /**
     * The Option is serialized through Gson under a single key, and None is passed as the default.
     */
    private val recoveryCredentials = lazy {
        val h = D4.h_2.a(recoveryCache)
        val converter = D4.b_2<Option<AccountRecoveryCredentialsState>>(GsonConverter<Option<AccountRecoveryCredentialsState>>(gson))
        val defaultValue = common.monad.Option.None
        Hl.L_2.b(defaultValue, "defaultValue == null")
        D4.e_2<Option<AccountRecoveryCredentialsState>>(h.a, "account_recovery_credentials_state", defaultValue, converter, h.b)
    }

    /**
     * The phone number is kept as a plain string with an empty default.
     */
    private val mfaPhoneNumber = lazy {
        val h = D4.h_2.a(mfaCache)
        D4.e_2<String>(h.a, "mfa_phone_number", "", D4.i_2.a, h.b)
    }

    override val account: Account?
        get() = with(accountPrefs) {
            // Any one of the three keys counts as a stored account, so a partial record throws
            // below instead of returning null.
            if (contains("user_id") || contains("user_pw") || contains("is_registered")) {
                val userId = getString("user_id", null)
                val userPw = getString("user_pw", null)

                if (userId == null || userId.isBlank()) {
                    throw IllegalStateException("account id not set")
                }

                if (userPw == null || userPw.isBlank()) {
                    throw IllegalStateException("account pw not set")
                }

                // A missing flag reads as not registered.
                val registered = getBoolean("is_registered", false)

                Account(UserId(userId), userPw, registered)
            } else {
                null
            }
        }

    override fun resetRecoveryState() {
        recoveryCredentials.value.set(None)
    }

    override fun setPhoneNumber(phoneNumber: MfaPhoneNumber) {
        mfaPhoneNumber.value.set(phoneNumber.phoneNumber)
    }

    override fun saveAccount(account: Account) {
        // commit writes synchronously and reports whether it succeeded, so a failed write becomes
        // an exception rather than passing silently.
        val success = accountPrefs.edit()
            .putString("user_id", account.userId.value)
            .putString("user_pw", account.password)
            .putBoolean("is_registered", account.isRegistered)
            .commit()

        if (success) {
            // Backup is notified only after a successful write.
            BackupManager.dataChanged(context.packageName)
        } else {
            throw IllegalStateException("account was not persisted")
        }
    }

    override fun clearPhoneNumber() {
        mfaPhoneNumber.value.b()
    }

    override fun setRecoveryState(state: AccountRecoveryCredentialsState) {
        recoveryCredentials.value.set(Some(state))
    }

    override fun recoveryStateFlow(): J_2<Option<AccountRecoveryCredentialsState>> {
        return fl.c_2.m(recoveryCredentials.value.a().d()).w(Yk.a_2.b)
    }

    override fun markRegistered() {
        // apply writes asynchronously and its result is not checked; backup is notified in every
        // case.
        accountPrefs.edit()
            .putBoolean("is_registered", true).apply()
        BackupManager.dataChanged(this.context.packageName)
    }

    override fun saveRestoreToken(restoreToken: RestoreToken) {
        val success = restorePrefs.edit().putString("restore_secret", restoreToken.toString())
            .commit()
        // A failed write is only logged, and the method still returns normally and still notifies
        // backup.
        if (!success) {
            app.logging.Logger2.e(IllegalStateException("persist restore token failed"), "failed to store restore token")
        }
        BackupManager.dataChanged(context.packageName)
    }

    override val restoreToken: RestoreToken?
        get() {
            return with(restorePrefs) {
                if (contains("restore_secret")) {
                    // A key that is present but holds null is treated the same as an absent key.
                    val token = getString("restore_secret", null) ?: return null
                    RestoreToken(token)
                } else {
                    null
                }
            }
        }
}
