package account5

import account5.AccountProcess.AccountStatus
import accountrecovery.AuthStep
import accountrecovery.AuthStep.ChallengeInput
import accountrecovery.AuthStep.MfaState
import accountrecovery.AuthStep.Setup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger

/**
 * Errors on the state feed are only logged, and no state change follows.
 */
object StateFeedErrorHandler : (Throwable) -> Unit {
    override operator fun invoke(e: Throwable) {
        Logger.exception(e, "AccountProcess account process state feed failed")
    }
}

/**
 * Reacts to each state by starting the backend call or sync step for it; callbacks pick the next
 * state.
 */
class StateHandler(
    private val process: AccountProcess
) : (AuthStep) -> Unit {

    override operator fun invoke(state: AuthStep) {
        when (state) {
            // Review picks the first step from account and token. Registered account: no token
            // Start, token Timeout. Local-only: no token Done. No account: no token Entry, token
            // Verified.
            ChallengeInput.Review -> {
                val account = process.store.account()
                val status = when {
                    account == null -> AccountStatus.NONE
                    !account.isRegistered -> AccountStatus.LOCAL_ONLY
                    else -> AccountStatus.AVAILABLE
                }
                val hasToken = process.store.token() != null
                when (status) {
                    AccountStatus.AVAILABLE -> {
                        when (hasToken) {
                            false -> process.setState(Setup.Start)
                            true -> process.setState(Setup.Timeout)
                        }
                    }
                    AccountStatus.LOCAL_ONLY -> {
                        when (hasToken) {
                            false -> process.setState(Setup.Done)
                            // A local-only account holding a restore token is treated as
                            // impossible.
                            true -> throw IllegalStateException("makes no sense")
                        }
                    }
                    AccountStatus.NONE -> {
                        when (hasToken) {
                            false -> process.setState(ChallengeInput.Entry)
                            true -> process.setState(MfaState.Verified)
                        }
                    }
                }
            }
            ChallengeInput.Entry -> {
                // The challenge is reset before Done triggers registration again.
                process.resetChallenge()
                process.setState(Setup.Done)
            }
            Setup.Done -> {
                // Registration needs a stored account; reaching Done without one throws.
                val account = process.store.account() ?: throw IllegalStateException("can't register account at backend that is null")

                process.backend.get()
                    .register(account = account)
                    .subscribe(RegisterResultHandler(process), RegisterErrorHandler(process))
            }
            Setup.Start -> {
                val account = process.store.account() ?: throw NullPointerException("can't register account at backend that is null")
                // A fetched token is saved and leads to Timeout through RestoreTokenHandler.
                process.backend.get()
                    .fetchRestoreToken(account)
                    .subscribe(RestoreTokenHandler(process), RegisterRetryErrorHandler(process))
            }
            MfaState.Verified -> {
                val restoreToken = process.store.token() ?: throw IllegalStateException("cannot restore account without a restore token")
                // doOnSuccess saves a restored account before RestoreResultStateHandler moves the
                // state on.
                process.backend.get()
                    .restore(restoreToken)
                    .doOnSuccess(RestoreTokenStoreHandler(process))
                    .subscribe(RestoreResultStateHandler(process), RestoreTokenErrorHandler(process))
            }
            MfaState.Prompt -> {
                Logger.debug(message = "AccountProcess Mfa needed. Going to request verification sms.")
                val restoreToken = process.store.token() ?: throw IllegalStateException("cannot restore account without a restore token")

                process.backend.get()
                    .requestSms(restoreToken)
                    .subscribe(SmsRequestedHandler(process), SmsRequestErrorHandler(process))
            }
            is MfaState.ShowMfaInput -> Unit
            is MfaState.VerifyMfa -> {
                val restoreToken = process.store.token() ?: throw IllegalStateException("cannot restore account without a restore token")
                // processId is set by SmsRequestedHandler, so VerifyMfa must follow a successful
                // SMS request.
                val processId = process.processId ?: throw IllegalStateException("cannot finish mfa restore without processId")
                process.backend.get()
                    .finishMfaRestore(
                        restoreToken = restoreToken,
                        mfaCode = state.mfaCode,
                        processId = processId
                    )
                    .subscribe(RestoreResultConsumer(process), MfaRestoreErrorHandler(process))
            }
            MfaState.Resend -> {
                Logger.debug(message = "AccountProcess starting initial restore")
                val account = process.store.account() ?: throw NullPointerException("can't register account at backend that is null")
                // Credentials are saved before sync is observed; the first non-running round trip
                // decides the next state.
                process.syncPrefs.saveCredentials(account.id.value, account.secret)
                process.syncPrefs.observe()
                    .map(RoundTripStateMapper)
                    .filter(RunningStateFilter)
                    .firstOrError()
                    .subscribe(RoundTripStateHandler(process), InitialRestoreErrorHandler(process))
            }
            Setup.Timeout -> {
                val account = process.store.account() ?: throw NullPointerException("can't register account at backend that is null")
                // Crash reports are tagged with the account id from here on.
                FirebaseCrashlytics
                    .getInstance()
                    .setUserId(account.id.value)
                process.syncPrefs.saveCredentials(account.id.value, account.secret)
                process.syncPrefs.observe()
                process.setState(state = Setup.Cancel)
            }
            // Cancel, Notice and Retry are final; they only log.
            Setup.Cancel -> Logger.debug(message = "AccountProcess AccountProcess is all green")
            is AuthStep.Notice -> {
                Logger.error(message = "AccountProcess AccountProcess failed")
            }
            Setup.Retry -> {
                Logger.error("AccountProcess Registration failed ")
            }
        }
    }
}
