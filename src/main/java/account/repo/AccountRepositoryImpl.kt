/*
 * Persists the account, restore token, MFA phone number and recovery state in four private
 * SharedPreferences files. Account and token use direct edits followed by a backup notice. The
 * phone number and recovery state use lazily built RxSharedPreferences stores, so subscribers of
 * the observe methods see writes made through the set, clear and reset methods.
 */
package account.repo

import accountrecovery.Account
import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.RestoreToken
import android.annotation.SuppressLint
import android.app.backup.BackupManager
import android.content.Context
import android.content.SharedPreferences
import app.util.monad.Option
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import de.belnoza.common.data.AccountId
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import json.adapter.GsonConverter
import logging.Logger
import mfa.MfaPhoneNumber

/**
 * Uses a SharedPreferences implementation to persist the account information.
 *
 * Does not rigorously test for integrity.
 */
@SuppressLint("ApplySharedPref")
class AccountRepositoryImpl(
    private val context: Context,
    private val gson: Gson
) : AccountRepository {

    /**
     * Lazy because it reads recoveryCredentialsPrefs, which is declared below; an eager
     * initializer would run before that field is assigned. Unset reads give Option.None.
     */
    private val recoveryStateStore: Lazy<Preference<Option<AccountRecoveryCredentialsState>>> = lazy {
        val rxPreferences = RxSharedPreferences.create(recoveryCredentialsPrefs)
        rxPreferences.getObject(
            "account_recovery_credentials_state",
            Option.None,
            GsonConverter(gson)
        )
    }

    /**
     * An empty string doubles as unset, which MfaPhoneNumberMapper turns into Option.None.
     */
    private val mfaPhoneStore: Lazy<Preference<String>> = lazy {
        val rxPreferences = RxSharedPreferences.create(mfaPhonePrefs)
        rxPreferences.getString(
            "mfa_phone_number",
            ""
        )
    }

    private val accountPrefs: SharedPreferences = context.getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE)
    private val restoreTokenPrefs: SharedPreferences = context.getSharedPreferences("restore_token_prefs", Context.MODE_PRIVATE)
    private val recoveryCredentialsPrefs: SharedPreferences = context.getSharedPreferences("recovery_credentials_cache_prefs", Context.MODE_PRIVATE)
    private val mfaPhonePrefs: SharedPreferences = context.getSharedPreferences("mfa_phone_number_cache_prefs", Context.MODE_PRIVATE)

    /**
     * Returns null only when none of the three keys exist. If any is present, id and password must
     * both be non-blank, so a file holding only is_registered throws "account id not set".
     */
    override fun getAccount(): Account? {
        val prefs = accountPrefs

        if (!prefs.contains("user_id") &&
            !prefs.contains("user_pw") &&
            !prefs.contains("is_registered")) {
            return null
        }

        val userId = prefs.getString("user_id", null)
        val userPw = prefs.getString("user_pw", null)

        if (userId.isNullOrBlank()) {
            throw IllegalStateException("account id not set")
        } else if (userPw.isNullOrBlank()) {
            throw IllegalStateException("account pw not set")
        }

        return Account(
            AccountId(userId),
            userPw,
            prefs.getBoolean("is_registered", false)
        )
    }

    /**
     * commit writes synchronously and reports success, so a failed write throws before the backup
     * notice.
     */
    override fun saveAccount(account: Account) {
        val persisted = accountPrefs.edit()
            .putString("user_id", account.id.value)
            .putString("user_pw", account.secret)
            .putBoolean("is_registered", account.registered)
            .commit()

        if (!persisted) throw IllegalStateException("account was not persisted")
        backupData()
    }

    /**
     * apply writes to disk in the background, so no failure is reported here.
     */
    override fun markAccountRegistered() {
        accountPrefs.edit()
            .putBoolean("is_registered", true)
            .apply()
        backupData()
    }

    /**
     * A failed commit is only logged; the backup notice is still sent.
     */
    override fun saveRestoreToken(token: RestoreToken) {
        if (!restoreTokenPrefs.edit().putString("restore_secret", token.toString()).commit()) {
            Logger.error(
                e = IllegalStateException("persist restore token failed"),
                message = "failed to store restore token"
            )
        }
        backupData()
    }

    override fun getRestoreToken(): RestoreToken? {
        val prefs = restoreTokenPrefs

        if (prefs.contains("restore_secret")) {
            return RestoreToken(
                prefs.getString("restore_secret", null) ?: return null
            )
        }
        return null
    }

    override fun saveRecoveryCredentials(mfaPhoneNumber: MfaPhoneNumber) {
        mfaPhoneStore.value.set(mfaPhoneNumber.phoneNumber)
    }

    override fun setRecoveryState(state: AccountRecoveryCredentialsState) {
        recoveryStateStore.value.set(Option.Some(state))
    }

    /**
     * Deleting the key makes observers see the empty default, emitted as Option.None.
     */
    override fun clearMfaPhoneNumber() {
        mfaPhoneStore.value.delete()
    }

    override fun resetRecoveryState() {
        recoveryStateStore.value.set(Option.None)
    }

    /**
     * rx-preferences2 yields an RxJava 2 Observable, so it is made a Flowable keeping only the
     * latest value and bridged to RxJava 3 as a Reactive Streams Publisher. subscribeOn io keeps
     * the initial preference read off the caller's thread.
     */
    override fun observeRecoveryState(): Flowable<Option<AccountRecoveryCredentialsState>> {
        return Flowable.fromPublisher(
            recoveryStateStore
                .value
                .asObservable()
                .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
        ).subscribeOn(Schedulers.io())
    }

    override fun observeMfaPhoneNumber(): Flowable<Option<MfaPhoneNumber>> {
        return Flowable.fromPublisher(
            mfaPhoneStore.value.asObservable()
                .map(MfaPhoneNumberMapper)
                .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
        ).subscribeOn(Schedulers.io())
    }

    /**
     * Asks Android backup to schedule a backup of this package's data.
     */
    private fun backupData() {
        BackupManager.dataChanged(context.packageName)
    }
}
