/*
 * Declares the domain-level operations for account registration, recovery, recovery credentials
 * and MFA. The account is identified by a RestoreRequest, and MFA tokens, process ids and codes
 * are passed as plain strings. Every result except two is typed Single<*>, so callers must know
 * what value is emitted. getRestoreToken is typed Single<RestoreToken>, and getKlarnaConfig is a
 * suspend call returning KlarnaConfigResult. The recover requests and recoverEmailSecondFactor
 * take no account at all. verifyMfaCode, getAppCredentials and restoreAccount take a RestoreToken
 * instead.
 */
package account.recovery

import account.dto.EmailBody
import account.dto.FacebookTokenBody
import account.dto.GoogleTokenBody
import account.dto.KlarnaTokenBody
import account.restore.KlarnaConfigResult
import account.restore.RestoreRequest
import account.restore.RestoreToken
import io.reactivex.Single
import registration.RegisterAccountInput

interface AccountRecoveryGateway {
    /**
     * Takes a RegisterAccountInput alongside the account, whereas the API's register call takes
     * only UserCredentials.
     */
    fun registerAccount(account: RestoreRequest, input: RegisterAccountInput): Single<*>

    fun createGoogleCredential(account: RestoreRequest, tokenBody: GoogleTokenBody): Single<*>

    fun recoverKlarnaRequest(token: KlarnaTokenBody): Single<*>

    fun recoverGoogleRequest(token: GoogleTokenBody): Single<*>

    fun recoverEmailRequest(email: String): Single<*>

    fun recoverFacebookRequest(token: FacebookTokenBody): Single<*>

    fun getRecoveryCredentials(account: RestoreRequest): Single<*>

    fun startResetForUnlockMfa(account: RestoreRequest, mfaToken: String): Single<*>

    fun updateEmailCredential(
        account: RestoreRequest,
        mfaToken: String,
        processId: String,
        code: String
    ): Single<*>

    fun getRestoreToken(account: RestoreRequest): Single<RestoreToken>

    fun updateMfaPhoneNumberConfirm(
        account: RestoreRequest,
        mfaToken: String,
        processId: String,
        code: String
    ): Single<*>

    fun recoverEmailSecondFactor(processId: String, code: String): Single<*>

    /**
     * Watch the argument order: code comes before processId here, while every other confirm-style
     * method takes processId first.
     */
    fun verifyMfaCode(restoreToken: RestoreToken, code: String, processId: String): Single<*>

    fun createEmailCredential(account: RestoreRequest, body: EmailBody): Single<*>

    /**
     * Takes the Klarna token as a plain string next to the MFA token. updateGoogleCredential has
     * the same shape.
     */
    fun updateKlarnaCredential(account: RestoreRequest, mfaToken: String, klarnaToken: String): Single<*>

    fun createMfaVerificationCode(account: RestoreRequest): Single<*>

    fun createMfaCredential(account: RestoreRequest): Single<*>

    fun confirmEmailCredential(account: RestoreRequest, processId: String, code: String): Single<*>

    fun updateGoogleCredential(account: RestoreRequest, mfaToken: String, googleToken: String): Single<*>

    fun getMfaPhoneNumber(account: RestoreRequest): Single<*>

    fun replaceEmailCredential(account: RestoreRequest, mfaToken: String, email: String): Single<*>

    fun confirmMfaPhoneNumber(account: RestoreRequest, processId: String, code: String): Single<*>

    fun updateMfaPhoneNumberRequest(account: RestoreRequest, mfaToken: String, phoneNumber: String): Single<*>

    fun confirmMfaVerificationCode(account: RestoreRequest, processId: String, code: String): Single<*>

    fun getAppCredentials(restoreToken: RestoreToken): Single<*>

    fun createKlarnaCredential(account: RestoreRequest, tokenBody: KlarnaTokenBody): Single<*>

    suspend fun getKlarnaConfig(account: RestoreRequest, country: String): KlarnaConfigResult

    fun restoreAccount(restoreToken: RestoreToken): Single<*>
}
