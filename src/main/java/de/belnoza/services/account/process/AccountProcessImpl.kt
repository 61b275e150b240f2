/*
 * Drives an account's setup and restore as a state machine: a BehaviorSubject holds the current
 * AccountStatus, and each status pushed into it goes to handle, which does the work for that
 * status and then pushes the next one through changeState. Initialise picks a path from what
 * accountStorage holds: create, register, fetch a restore token, restore, or sync.
 * Identity-service calls move the state forward in their success callbacks, and their errors go to
 * restoreError or registrationError, which set a failure status. Callers watch stateFeed, send an
 * MFA code through enterMfaCodeForRestore once ShowMfaInput is reached, and can start over with
 * reset.
 */
package de.belnoza.services.account.process

import de.belnoza.common.data.AccountId
import de.belnoza.services.account.dtos.Account
import de.belnoza.services.account.dtos.AccountRegistrationResult
import de.belnoza.services.account.dtos.AccountRestoreResult
import de.belnoza.services.account.dtos.AccountStatus
import de.belnoza.services.account.dtos.AccountStatus.GoodToGo.AcquireRestoreToken
import de.belnoza.services.account.dtos.AccountStatus.GoodToGo.RegisterCredentials
import de.belnoza.services.account.dtos.AccountStatus.GoodToGo.TriggerAppStartSync
import de.belnoza.services.account.dtos.AccountStatus.Initializing.Initialise
import de.belnoza.services.account.dtos.AccountStatus.RestoringFailed
import de.belnoza.services.account.dtos.AccountStatus.Restoring.InitMfa
import de.belnoza.services.account.dtos.AccountStatus.Restoring.InitialRestore
import de.belnoza.services.account.dtos.AccountStatus.Restoring.RestoreCredentials
import de.belnoza.services.account.dtos.AccountStatus.Restoring.ShowMfaInput
import de.belnoza.services.account.dtos.mfa.MfaCode
import de.belnoza.services.account.dtos.mfa.MfaProcessId
import de.belnoza.services.account.identity_service.IdentityServiceClient
import de.belnoza.services.account.storage.AccountStorage
import de.belnoza.syncclient.SyncedDataStore
import de.belnoza.syncclient.state.SyncPhase
import de.belnoza.util.logging.isNetworkError
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import unnamed.DiagnosticLog
import unnamed.avs

class AccountProcessImpl(private val accountStorage: AccountStorage,
                         private val identityService: avs<IdentityServiceClient>,
                         private val syncDataStore: SyncedDataStore) : AccountProcess {

    /**
     * Set only by the InitMfa success callback and read by enterMfaCodeForRestore, so it stays
     * null until a verification SMS request has succeeded.
     */
    private var processId: MfaProcessId? = null

    /**
     * Starting at Initialise means the subscription in init receives that value at once, so
     * building the object already runs the first decision step.
     */
    private val stateSubject: BehaviorSubject<AccountStatus> = BehaviorSubject.createDefault<AccountStatus>(Initialise)

    /**
     * Because of this subscription, accountStorage must be ready when the instance is built. When
     * changeState is called from inside handle, handle runs again for the new status before the
     * outer call returns.
     */
    init {
        stateSubject.subscribeBy(onError = {
            DiagnosticLog.info(it, "account process state feed failed")
        }, onNext = this::handle)
    }

    /**
     * LATEST keeps only the newest status for slow consumers, and a new subscriber first receives
     * the current status from the subject.
     */
    override val stateFeed: Flowable<AccountStatus>
        get() = stateSubject.toFlowable(BackpressureStrategy.LATEST)


    private fun changeState(status: AccountStatus) {
        DiagnosticLog.info("Switching to state $status")
        stateSubject.onNext(status)
    }

    private fun handle(status: AccountStatus) {
        when {
            status == Initialise -> {
                // For example, with a stored restore token and a registered account the result is
                // TriggerAppStartSync, and with no token and no account it is CreateCredentials.
                val credentialsState = getCredentialsState()
                val restoreToken = accountStorage.restoreToken
                if (restoreToken != null) {
                    when (credentialsState) {
                        AccountProcessImpl.CredentialState.NONE -> changeState(RestoreCredentials)
                        AccountProcessImpl.CredentialState.LOCAL_ONLY -> TODO("?!? makes no sense => throw!")
                        AccountProcessImpl.CredentialState.AVAILABLE -> changeState(TriggerAppStartSync)
                    }
                } else {
                    when(credentialsState) {
                        AccountProcessImpl.CredentialState.NONE -> changeState(AccountStatus.Initializing.CreateCredentials)
                        AccountProcessImpl.CredentialState.LOCAL_ONLY -> changeState(RegisterCredentials)
                        AccountProcessImpl.CredentialState.AVAILABLE -> changeState(AcquireRestoreToken)
                    }
                }
            }
            // New random credentials are stored first, so RegisterCredentials finds an account in
            // storage.
            status == AccountStatus.Initializing.CreateCredentials -> {
                createInitialLocalAccount()
                changeState(RegisterCredentials)
            }
            status == RegisterCredentials -> {
                val acc = accountStorage.account
                acc?.let {
                    identityService.get().registerUser(it)
                            .subscribe({
                                when (it) {
                                    AccountRegistrationResult.SUCCESS -> {
                                        accountStorage.setAccountAsRegistered()
                                        changeState(AcquireRestoreToken)
                                    }
                                    // A conflict goes back to CreateCredentials, which makes a
                                    // fresh id and secret and tries to register again.
                                    AccountRegistrationResult.CONFLICT -> {
                                        changeState(AccountStatus.Initializing.CreateCredentials)
                                    }
                                    AccountRegistrationResult.ERROR -> {
                                        registrationError(Throwable("Backend rejected account registration with unknown error"))
                                    }
                                }
                            }, this::registrationError)
                } ?: throw IllegalStateException("can't register account at backend that is null")
            }
            status == AcquireRestoreToken -> {
                val acc = accountStorage.account
                acc?.let {
                    identityService.get().acquireRestoreToken(acc)
                            .subscribe({ token ->
                                accountStorage.storeRestoreToken(token)
                                changeState(TriggerAppStartSync)
                            }, this::registrationError)
                } ?: throw NullPointerException("can't register account at backend that is null")
            }
            status == TriggerAppStartSync -> {
                val acc = accountStorage.account
                acc?.let {
                    // Ok is set right after sync() is called, without subscribing to its result,
                    // while InitialRestore waits for both sync directions.
                    syncDataStore.setAccount(it.id.value, it.secret)
                    syncDataStore.sync()
                    changeState(AccountStatus.GoodToGo.Ok)
                } ?: throw NullPointerException("can't register account at backend that is null")
            }
            status == AccountStatus.GoodToGo.Ok -> {
                DiagnosticLog.info("AccountProcess is all green")
            }
            status == RestoreCredentials -> {
                val restoreToken = accountStorage.restoreToken
                if (restoreToken != null) {
                    identityService.get().restoreWithoutMfa(restoreToken)
                            .doOnSuccess {
                                when (it) {
                                    is AccountRestoreResult.Successful -> accountStorage.storeAccount(it.account)
                                }
                            }
                            .subscribe({
                                DiagnosticLog.info("Account Restore Result: $it")
                                when (it) {
                                    is AccountRestoreResult.Successful -> changeState(InitialRestore)
                                    is AccountRestoreResult.MfaRequired -> changeState(InitMfa)
                                }
                            }, this::restoreError)
                } else {
                    throw IllegalStateException("cannot restore account without a restore token")
                }
            }
            status == InitMfa -> {
                DiagnosticLog.info("Mfa needed. Going to request verification sms.")
                val restoreToken = accountStorage.restoreToken
                if (restoreToken != null) {
                    // The returned id is kept in processId because enterMfaCodeForRestore must
                    // send it back together with the code.
                    identityService.get().initialiseRestoreWithMfa(restoreToken)
                            .subscribe({
                                DiagnosticLog.info("Verification sms requested. $it")
                                processId = it
                                changeState(ShowMfaInput)
                            }, this::restoreError)
                } else {
                    throw IllegalStateException("cannot restore account without a restore token")
                }
            }
            // Stays here until a caller provides the code through enterMfaCodeForRestore.
            status == ShowMfaInput -> {
                //do nothing
            }
            status == InitialRestore -> {
                DiagnosticLog.info("starting initial restore")
                val acc = accountStorage.account
                acc?.let {
                    syncDataStore.setAccount(it.id.value, it.secret)
                    syncDataStore.sync().subscribe({
                        // Only an emission in which both up and down have finished successfully
                        // moves to Ok. Other emissions leave the state at InitialRestore, and an
                        // error goes to RestoringFailed.
                        if (it.up is SyncPhase.FinishedSuccessful &&
                            it.down is SyncPhase.FinishedSuccessful) {
                            changeState(AccountStatus.GoodToGo.Ok)
                        }
                    }, this::restoreError)
                } ?: throw NullPointerException("can't register account at backend that is null")
            }
            status == AccountStatus.RestoringFailed -> {
                DiagnosticLog.error("AccountProcess failed")
            }
            status == AccountStatus.GoodToGo.FailedRegistration -> {
                DiagnosticLog.error("Registration failed ")
            }
        }
    }

    /**
     * Needs both a stored restore token and a processId from InitMfa, and throws if either is
     * missing. On success the account is stored before InitialRestore, which reads it. MfaRequired
     * goes back to InitMfa, which asks for a new SMS and replaces processId. Errors here go
     * straight to RestoringFailed after a warning, without passing through restoreError.
     */
    override fun enterMfaCodeForRestore(mfaCode: MfaCode) {
        val restoreToken = accountStorage.restoreToken
        restoreToken?.let {
            processId?.let {
                identityService.get().restoreWithMfaVerify(restoreToken, mfaCode, it)
                        .subscribe({
                            DiagnosticLog.info("Account Restore Result: $it")
                            when (it) {
                                is AccountRestoreResult.Successful -> {
                                    accountStorage.storeAccount(it.account)
                                    changeState(InitialRestore)
                                }
                                is AccountRestoreResult.MfaRequired -> changeState(InitMfa)
                            }
                        }, {
                            DiagnosticLog.warn("Error while restoring account with mfa. $it")
                            changeState(RestoringFailed)
                        })
            } ?: throw IllegalStateException("cannot finish mfa restore without processId")
        } ?: throw IllegalStateException("cannot restore account without a restore token")
    }

    /**
     * Runs the Initialise decision again on whatever accountStorage now holds. Any processId from
     * an earlier MFA attempt is kept.
     */
    override fun reset() {
        changeState(Initialise)
    }

    /**
     * Network errors are logged at error level with only the message, and all other errors at info
     * level with the throwable. Either way the process ends in RestoringFailed.
     */
    private fun restoreError(exc: Throwable) {
        val msg = "Error in recovery process $exc"
        val networkError =  exc.isNetworkError()
        when {
            networkError -> DiagnosticLog.error(msg)
            !networkError -> DiagnosticLog.info(exc, msg)
        }
        changeState(RestoringFailed)
    }

    /**
     * Also used for failures of acquireRestoreToken, so a token failure ends in FailedRegistration
     * as well.
     */
    private fun registrationError(exc: Throwable) {
        val msg = "Error in registration process $exc"
        val networkError =  exc.isNetworkError()
        when {
            networkError -> DiagnosticLog.error(msg)
            !networkError -> DiagnosticLog.info(exc, msg)
        }
        changeState(AccountStatus.GoodToGo.FailedRegistration)
    }

    /**
     * No stored account gives NONE, a stored but unregistered account gives LOCAL_ONLY, and a
     * registered account gives AVAILABLE.
     */
    private fun getCredentialsState(): CredentialState {
        val acc = accountStorage.account
        return if (acc == null) {
            CredentialState.NONE
        } else {
            if (!acc.isRegistered) {
                CredentialState.LOCAL_ONLY
            } else {
                CredentialState.AVAILABLE
            }
        }
    }

    /**
     * The id and the secret are separate random UUID strings, so every call, including a retry
     * after CONFLICT, produces completely new credentials.
     */
    private fun createInitialLocalAccount() {
        //create credentials
        val accountId = UUID.randomUUID().toString().let { AccountId(it) }
        val secret = UUID.randomUUID().toString()
        val acc = Account(accountId, secret, false)
        accountStorage.storeAccount(acc)
    }

    /**
     * Combined with whether a restore token exists, this value decides the first transition out of
     * Initialise.
     */
    enum class CredentialState {
        NONE,
        LOCAL_ONLY,
        AVAILABLE
    }
}
