/*
 * Implements IdentityServiceClient by forwarding each call to accountBackend and turning what
 * comes back into the domain result types. Most methods build a credential string from the Account
 * with bvq.a and call one backend method. A lambda passed to e then switches on the value of a()
 * to pick a result variant. Error details are read from f()?.g() and passed to gson.a with
 * ErrorCodeBody::class.java, and the error_code read from the result picks the specific failure.
 * The restore methods take an AccountRestoreToken, and restoreWithMfaVerify needs the MfaProcessId
 * that initialiseRestoreWithMfa yields.
 */
package de.belnoza.services.account.identity_service

import de.belnoza.common.data.AccountId
import de.belnoza.services.account.dtos.Account
import de.belnoza.services.account.dtos.AccountRecoveryCredentialsState
import de.belnoza.services.account.dtos.AccountRegistrationResult
import de.belnoza.services.account.dtos.AccountRestoreResult
import de.belnoza.services.account.dtos.AccountRestoreToken
import de.belnoza.services.account.dtos.LinkedAccount
import de.belnoza.services.account.dtos.mfa.MfaCode
import de.belnoza.services.account.dtos.mfa.MfaConfirmationResult
import de.belnoza.services.account.dtos.mfa.MfaPhoneNumber
import de.belnoza.services.account.dtos.mfa.MfaProcessId
import de.belnoza.services.account.dtos.recovery.EmailRecoveryResult
import de.belnoza.services.account.dtos.recovery.EmailRecoveryVerificationResult
import de.belnoza.services.account.dtos.recovery.OneStepRecoveryResult
import de.belnoza.services.account.dtos.recovery_credentials.AddEmailRecoveryCredentialConfirmationResult
import de.belnoza.services.account.dtos.recovery_credentials.AddEmailRecoveryCredentialResult
import de.belnoza.services.account.dtos.recovery_credentials.OneStepRecoverySetupResult
import de.belnoza.ui.account.register.phone.PhoneRegistrationResult
import de.belnoza.util.logging.isNetworkError

import java.io.IOException

import unnamed.aki
import unnamed.bbc
import unnamed.bvq
import unnamed.cex
import unnamed.cgk

/**
 * accountBackend performs every remote call; gson is used only to read error_code in the 409
 * branch of parseOneStepRecoverySetupResult and the 400 branches of confirmEmailRecoveryCredential
 * and recoverViaEmailValidate.
 */
class RetrofitIdentityServiceClient(
    private val gson: aki,
    private val accountBackend: AccountBackend
) : IdentityServiceClient {

    override fun registerUser(account: Account): bbc<AccountRegistrationResult> {
        // The id value and secret go into the request body here, not into a credential string as
        // in the other account methods.
        val userCredentials = UserCredentials(account.id.value, account.secret)
        val observable = accountBackend.registerUser(userCredentials)
        // Only two values are told apart: 200 becomes SUCCESS, 409 becomes CONFLICT, and any other
        // value becomes ERROR, so this lambda never throws on an unexpected value.
        return observable.e { response -> when (response.a()) {
                200 -> AccountRegistrationResult.SUCCESS
                409 -> AccountRegistrationResult.CONFLICT
                else -> AccountRegistrationResult.ERROR
            }
        }
    }

    /**
     * The phone number is wrapped in MfaPhoneRegistrationBody and sent with the account's
     * credential string, and a() picks the result.
     */
    override fun registerMfaPhoneNumber(account: Account, phoneNumber: MfaPhoneNumber): bbc<PhoneRegistrationResult> {
        val body = MfaPhoneRegistrationBody(phoneNumber.phone_number)
        return accountBackend.registerPhoneNumber(toBasicAuthCredentialString(account), body).e<PhoneRegistrationResult> { response ->
            val code = response.a()
            when {
                code == 201 -> {
                    // 201 requires a body from e(); a null throws NullPointerException instead of
                    // producing a Success with no process id.
                    val processId = response.e() ?: throw NullPointerException("Missing response body!")
                    PhoneRegistrationResult.Success(processId)
                }
                // 400 and any value in 500..599 (for example 503) give the same Error. A value
                // outside the listed ones, such as 200 or 404, reaches error() and throws
                // IllegalStateException with b() in the message.
                code == 400 -> PhoneRegistrationResult.Error
                code == 409 -> PhoneRegistrationResult.AlreadyRegistered
                code in 500..599 -> PhoneRegistrationResult.Error
                else -> error("Register MFA: unexpected status $code: ${response.b()}")
            }
        }.f { e ->
            if (e.isNetworkError()) PhoneRegistrationResult.NoConnectionError else PhoneRegistrationResult.Error
        }
    }

    /**
     * No response handling here: whatever accountBackend.acquireRestoreToken returns is passed
     * through unchanged, authenticated with the account's credential string.
     */
    override fun acquireRestoreToken(account: Account): bbc<AccountRestoreToken> {
        val basicAuth = toBasicAuthCredentialString(account)
        return accountBackend.acquireRestoreToken(basicAuth)
    }

    override fun restoreWithMfaVerify(restoreToken: AccountRestoreToken,
                                      mfaCode: MfaCode,
                                      mfaProcessId: MfaProcessId
    ): bbc<AccountRestoreResult> {
        // Only exactly 200 counts as success here. For example 201 logs through cgk.e and throws
        // RuntimeException with a() and f() in the message, whereas restoreWithoutMfa accepts the
        // whole 200..299 range.
        return accountBackend.restoreWithMfaVerify(restoreToken.toBasicAuth(), mfaCode, mfaProcessId)
                .e { response ->
                    if (response.a() != 200) {
                        cgk.e("Could not restore account")
                        throw RuntimeException("Could not restore account ${response.a()} ${response.f()}")
                    }
                    // The !! makes a body mandatory on 200: a null e() throws
                    // NullPointerException. The restored Account is built from user_id and
                    // user_secret and marked initialized.
                    val body = response.e()!!
                    cgk.c("Account successfully restored")
                    AccountRestoreResult.Successful(
                            Account(AccountId(body.user_id), body.user_secret, initialized = true)
                    )
                }
    }

    /**
     * Tries to restore with the token alone; the result tells the caller whether the MFA path
     * through initialiseRestoreWithMfa and restoreWithMfaVerify is needed.
     */
    override fun restoreWithoutMfa(restoreCredentials: AccountRestoreToken): bbc<AccountRestoreResult> {
        return accountBackend.restoreWithoutMfa(restoreCredentials.toBasicAuth())
                .e { response ->
                    when (response.a()) {
                        in 200..299 -> {
                            // Any value in 200..299 restores directly, and !! requires the body,
                            // as in restoreWithMfaVerify.
                            val body = response.e()!!
                            cgk.c("Account successfully restored")
                            AccountRestoreResult.Successful(
                                    Account(AccountId(body.user_id), body.user_secret, initialized = true)
                            )
                        }
                        // 412 returns MfaRequired without reading a body, so the caller must
                        // continue with the MFA steps.
                        412 -> {
                            cgk.c("Account requires mfa")
                            AccountRestoreResult.MfaRequired()
                        }
                        401 -> {
                            cgk.c("restore token unknown by the server")
                            TODO("server doesn't know restore token")
                        }
                        else -> {
                            cgk.e("Unknown error code ${response.a()}")
                            TODO("unknown")
                        }
                    }
                }
    }

    /**
     * The outcome depends only on d(); a() is never inspected, so every response yields SUCCESS or
     * ERROR with no finer cause.
     */
    override fun confirmPhoneNumber(account: Account, processId: MfaProcessId, mfaCode: MfaCode): bbc<MfaConfirmationResult> {
        return accountBackend.confirmPhoneNumber(toBasicAuthCredentialString(account), processId, mfaCode)
                .e { response ->
                    if (response.d()) {
                        MfaConfirmationResult.SUCCESS
                    } else {
                        MfaConfirmationResult.ERROR
                    }
                }
    }

    override fun initialiseRestoreWithMfa(restoreAuth: AccountRestoreToken): bbc<MfaProcessId> {
        // The body of e() becomes the MfaProcessId. A null body throws IOException that names the
        // value of a(), so any response without a body counts as a failure.
        return accountBackend.restoreWithMfaInitialize(restoreAuth.toBasicAuth())
                .e { it.e() ?: throw IOException("unexpected response code: ${it.a()}") }
    }

    override fun fetchRecoveryCredentials(account: Account): bbc<AccountRecoveryCredentialsState> {
        // Works in two stages. The lambda passed to a wraps either the body or an Error through
        // bbc.b. The lambda passed to e then turns the body into AccountRecoveryCredentialsState.
        return accountBackend.getRecoveryCredentials(toBasicAuthCredentialString(account))
                .a { response ->
                    when (response.a()) {
                        in 200..299 -> {
                            val entity = response.e()
                            if (entity == null) {
                                // A value in 200..299 with no body is still turned into an Error
                                // rather than an empty state.
                                bbc.b(Error("RecoverCredential retrieval failed because of missing body"))
                            } else {
                                bbc.b(entity)
                            }
                        }
                        in 500..599 -> bbc.b(Error("RecoverCredential retrieval failed because of backend error"))
                        else -> bbc.b(Error("RecoverCredential retrieval failed with ${response.a()}"))
                    }
                }
                .e { recoveryData ->
                    AccountRecoveryCredentialsState(
                            email = recoveryData.email?.let { LinkedAccount.Email(it.name) },
                            google = recoveryData.google?.let { LinkedAccount.Google(it.name, it.email) },
                            facebook = recoveryData.facebook?.let { LinkedAccount.Facebook(it.name) },
                            phoneNumber = recoveryData.phone?.let { LinkedAccount.PhoneNumber(it.name) }
                    )
                }
    }

    override fun addGoogleRecoveryCredential(account: Account, googleTokenBody: GoogleTokenBody): bbc<OneStepRecoverySetupResult> {
        // Builds the same string that toBasicAuthCredentialString would, by calling bvq.a directly
        // with the id value and secret.
        val basicCredentials = bvq.a(account.id.value, account.secret)
        return accountBackend.addGoogleRecoveryCredential(basicCredentials, googleTokenBody)
                .e { parseOneStepRecoverySetupResult(it) }
    }

    override fun addFacebookRecoveryCredential(account: Account, facebookTokenBody: FacebookTokenBody): bbc<OneStepRecoverySetupResult> {
        val basicCredentials = bvq.a(account.id.value, account.secret)
        return accountBackend.addFacebookRecoveryCredential(basicCredentials, facebookTokenBody)
                .e { parseOneStepRecoverySetupResult(it) }
    }

    /**
     * No account credential string is sent for the one-step recovery calls, only the token or
     * phone body, and each response goes through parseOneStepRecoveryResult.
     */
    override fun recoverViaFacebook(facebookTokenBody: FacebookTokenBody): bbc<OneStepRecoveryResult> {
        return accountBackend.recoverViaFacebook(facebookTokenBody)
                .e { parseOneStepRecoveryResult(it) }
    }

    override fun recoverViaGoogle(googleTokenBody: GoogleTokenBody): bbc<OneStepRecoveryResult> {
        return accountBackend.recoverViaGoogle(googleTokenBody)
                .e { parseOneStepRecoveryResult(it) }
    }

    override fun recoverViaPhoneNumber(mfaPhoneRegistrationBody: MfaPhoneRegistrationBody): bbc<OneStepRecoveryResult> {
        return accountBackend.recoverViaPhoneNumber(mfaPhoneRegistrationBody)
                .e { parseOneStepRecoveryResult(it) }
    }

    /**
     * Parses a retrofit response from 'add recovery account method' operations to [OneStepRecoverySetupResult].
     */
    private fun parseOneStepRecoverySetupResult(response: cex<Void>): OneStepRecoverySetupResult {
        // Only 200, 400 and 409 are handled; any other value, including 201 or 204, throws
        // IOException.
        return when (response.a()) {
            200 -> OneStepRecoverySetupResult.Success

            400 -> OneStepRecoverySetupResult.BadRequest

            409 -> {
                // 409 carries its reason in the error body. If the body is missing, IOException is
                // thrown before gson is reached.
                val body = response.f()?.g() ?: throw IOException("expected a body")
                val errorCode = gson.a(
                        body,
                        ErrorCodeBody::class.java
                ).error_code

                // The two known error_code strings tell a credential owned by another user apart
                // from one this user already has. Any other string throws IOException with the raw
                // body, unlike the email methods, which fall back to Error.
                when(errorCode) {
                    "credential_registered_for_other_user" -> OneStepRecoverySetupResult.RecoveryCredentialsAlreadyClaimed
                    "credential_already_exists_for_user" -> OneStepRecoverySetupResult.RecoveryCredentialsAlreadySetup
                    else -> throw IOException("unexpected response: $body")
                }
            }
            else -> throw IOException("unexpected response code ${response.a()}")
        }
    }

    /**
     * Parses a retrofit response from 'recover by ...' operations to [OneStepRecoveryResult].
     */
    private fun parseOneStepRecoveryResult(response: cex<RestoreTokenBody>): OneStepRecoveryResult {
        // Unlike the setup parser, the whole 200..299 range counts as success, but a missing body
        // or restore_token throws IOException. 404 and 400 map to their own results, and anything
        // else throws.
        return when(response.a()) {
            in 200..299 -> {
                val token = response.e()?.restore_token
                        ?: throw IOException("restore_token missing")
                OneStepRecoveryResult.Success(token)
            }

            404 -> OneStepRecoveryResult.NotFound
            400 -> OneStepRecoveryResult.BadRequest
            else -> throw IOException("unexpected response code: ${response.a()}")
        }
    }

    override fun confirmEmailRecoveryCredential(account: Account, processId: MfaProcessId, oneTimePasswordBody: OneTimePasswordBody): bbc<AddEmailRecoveryCredentialConfirmationResult> {
        // The process id is sent as its toString() form, together with the account's credential
        // string and the one-time password body.
        return accountBackend.validateEmailRecoveryCredential(
                account = toBasicAuthCredentialString(account),
                processId = processId.toString(),
                body = oneTimePasswordBody)
                .e { response ->
                    when (response.a()) {
                        // Only exactly 200 is success; any value other than 200 or 400, including
                        // other 2xx values, yields Error.
                        200 -> AddEmailRecoveryCredentialConfirmationResult.Success

                        400 -> {
                            // On 400 a missing error body throws IOException. An unrecognised
                            // error_code does not throw and falls back to Error.
                            val errorCode = gson.a(
                                    response.f()?.g() ?: throw IOException("expected a body"),
                                    ErrorCodeBody::class.java
                            ).error_code

                            when (errorCode) {
                                "process_expired" -> AddEmailRecoveryCredentialConfirmationResult.ProcessExpiredError
                                "unknown_process_id" -> AddEmailRecoveryCredentialConfirmationResult.UnknownProcessIdError
                                "bad_otp" -> AddEmailRecoveryCredentialConfirmationResult.BadOtpError
                                "wrong_user" -> AddEmailRecoveryCredentialConfirmationResult.WrongUserError
                                else -> AddEmailRecoveryCredentialConfirmationResult.Error
                            }
                        }
                        else -> AddEmailRecoveryCredentialConfirmationResult.Error
                    }
                }
    }

    override fun addEmailRecoveryCredential(account: Account, emailBody: EmailBody): bbc<AddEmailRecoveryCredentialResult> {
        return accountBackend.addEmailRecoveryCredential(toBasicAuthCredentialString(account), emailBody)
                .e { response ->
                    when (response.a()) {
                        in 200..299 -> {
                            // Any 2xx value needs process_id in the body, which is wrapped as
                            // MfaProcessId; a missing id makes error() throw
                            // IllegalStateException.
                            val processId = response.e()?.process_id
                                    ?: error("process id missing")

                            AddEmailRecoveryCredentialResult.Success(MfaProcessId(processId))
                        }
                        // 409 is the only value with its own failure; every other non-2xx value
                        // becomes Error.
                        409 -> AddEmailRecoveryCredentialResult.ConflictError
                        else -> AddEmailRecoveryCredentialResult.Error
                    }
                }.f {
                    // Errors reaching this lambda are split: if isNetworkError() holds the result
                    // is NoConnectionError, otherwise the error is logged through cgk.b and
                    // reported as Error.
                    if (it.isNetworkError()) {
                        AddEmailRecoveryCredentialResult.NoConnectionError
                    } else {
                        cgk.b(it, "RetrofitIdentityService add email recovery error")
                        AddEmailRecoveryCredentialResult.Error
                    }
                }
    }

    override fun recoverViaEmail(emailAddress: String): bbc<EmailRecoveryResult> {
        // No account credentials are sent; only the address, wrapped in EmailBody. The Success
        // process id is what recoverViaEmailValidate later needs.
        return accountBackend.recoverEmail(EmailBody(emailAddress))
                .e { response ->
                    when (response.a()) {
                        in 200..299 -> {
                            val processId = response.e()?.process_id
                                    ?: error("process id missing")

                            EmailRecoveryResult.Success(MfaProcessId(processId))
                        }
                        // 404 yields NotFoundError; other non-2xx values yield Error.
                        404 -> EmailRecoveryResult.NotFoundError
                        else -> EmailRecoveryResult.Error
                    }
                }.f {
                    // Same split as in addEmailRecoveryCredential: network errors give
                    // NoConnectionError, and everything else is logged and reported as Error.
                    if (it.isNetworkError()) {
                        EmailRecoveryResult.NoConnectionError
                    } else {
                        cgk.b(it, "RetrofitIdentityService Recover via email error")
                        EmailRecoveryResult.Error
                    }
                }
    }

    override fun recoverViaEmailValidate(processId: MfaProcessId, oneTimePassword: String): bbc<EmailRecoveryVerificationResult> {
        // The second step of email recovery takes the process id from recoverViaEmail's Success
        // and the one-time password, both without account credentials.
        return accountBackend.recoverEmailValidate(
                processId = processId.toString(),
                body = OneTimePasswordBody(oneTimePassword))
                .e { response ->
                    when (response.a()) {
                        200 -> {
                            // Only exactly 200 returns the restore_token, and a missing token
                            // makes error() throw IllegalStateException.
                            val restoreToken = response.e()?.restore_token
                                    ?: error("restore_token missing")

                            EmailRecoveryVerificationResult.Success(restoreToken)
                        }

                        400 -> {
                            // Uses the same error_code mapping as confirmEmailRecoveryCredential:
                            // a missing body throws IOException, and an unknown code falls back to
                            // Error.
                            val errorCode = gson.a(
                                    response.f()?.g() ?: throw IOException("expected a body"),
                                    ErrorCodeBody::class.java
                            ).error_code

                            when (errorCode) {
                                "process_expired" -> EmailRecoveryVerificationResult.ProcessExpiredError
                                "unknown_process_id" -> EmailRecoveryVerificationResult.UnknownProcessIdError
                                "bad_otp" -> EmailRecoveryVerificationResult.BadOtpError
                                "wrong_user" -> EmailRecoveryVerificationResult.WrongUserError
                                else -> EmailRecoveryVerificationResult.Error
                            }
                        }
                        else -> EmailRecoveryVerificationResult.Error
                    }
                }
    }

    /**
     * Shared helper that passes the account's id value and secret to bvq.a; most methods acting
     * for an existing account send its result as their first argument.
     */
    private fun toBasicAuthCredentialString(account: Account): String {
        return bvq.a(account.id.value, account.secret)
    }

    companion object {
        private const val LOG_TAG = "RetrofitIdentityService"
    }

}
