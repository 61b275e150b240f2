/*
 * Declares the credential operations of the identity layer. Nearly every method returns Single<*>,
 * so the contract does not fix the element type, and callers must know what each implementation
 * emits. The exceptions are getSecurityCredentials, typed Single<RestoreToken>, and
 * getKlarnaConfiguration, a suspend function returning RecoveryOutcome directly. Most methods take
 * an Account first. registerUser, verifyRecoveryCode and verifyMfaPhoneNumber take a RestoreToken
 * instead, the recover methods take only a token body, and restoreAccount and
 * resetPasswordWithToken take plain Strings.
 */
package app.identity

import accountrecovery.Account
import accountrecovery.RecoveryOutcome
import accountrecovery.RestoreToken
import auth.body.EmailBody
import auth.body.FacebookTokenBody
import auth.body.GoogleTokenBody
import auth.body.KlarnaTokenBody
import io.reactivex.rxjava3.core.Single

/**
 * Operations on the user's credentials.
 */
interface CredentialsRepository {

    fun registerUser(
            token: RestoreToken
    ): Single<*>

    fun recoverWithFacebook(
            token: FacebookTokenBody
    ): Single<*>

    fun recoverWithGoogle(
            token: GoogleTokenBody
    ): Single<*>

    fun recoverWithKlarna(
            token: KlarnaTokenBody
    ): Single<*>

    fun addKlarnaRecoveryCredential(
            account: Account
    ): Single<*>

    fun updateKlarnaRecoveryCredential(
            account: Account,
            token: KlarnaTokenBody
    ): Single<*>

    /**
     * Being suspend, this must be called from a coroutine or another suspend function; countryCode
     * comes after account here, so it is the second positional argument.
     */
    suspend fun getKlarnaConfiguration(
            account: Account,
            countryCode: String
    ): RecoveryOutcome

    /**
     * The return type matches CredentialsApi.getRestoreToken's Single<RestoreToken>, not the
     * UserCredentials that CredentialsApi.getSecurityCredentials yields.
     */
    fun getSecurityCredentials(
            account: Account
    ): Single<RestoreToken>

    fun updateUserProfile(
            account: Account,
            token: d40.i_2
    ): Single<*>

    fun verifyMfaCode(
            account: Account,
            otp: String,
            processId: String
    ): Single<*>

    fun postSecurityCredentialsMfa(
            token: Account
    ): Single<*>

    /**
     * Despite its name, account is a RestoreToken here, not an Account, so callers pass the token
     * type.
     */
    fun verifyMfaPhoneNumber(
            account: RestoreToken
    ): Single<*>

    fun getMfaPhoneNumber(
            token: Account
    ): Single<*>

    fun putMfaPhoneNumberProcess(
            account: Account,
            processId: String,
            code: String
    ): Single<*>

    /**
     * After the Account come two Strings with no distinguishing types, so positional callers must
     * keep mfaCodeToken before mfaToken.
     */
    fun changeMfaPhoneNumberProcess(
            token: Account,
            mfaCodeToken: String,
            mfaToken: String
    ): Single<*>

    fun removeMfaPhoneNumber(
            token: Account,
            mfaCode: String,
            mfaToken: String
    ): Single<*>

    fun getRecoveryCredentials(
            token: Account
    ): Single<*>

    fun resetPasswordWithToken(
            phoneNumber: String,
            token: String
    ): Single<*>

    fun updateEmailRecoveryCredentialProcess(
            token: Account,
            mfaCode: String,
            mfaProcessId: String,
            email: String
    ): Single<*>

    fun restoreAccount(
            account: String
    ): Single<*>

    fun verifyRecoveryCode(
            token: RestoreToken,
            phoneNumber: String,
            mfaToken: String
    ): Single<*>

    fun sendMfaCode(
            account: Account,
            mfaProcessId: String,
            token: String
    ): Single<*>

    fun deleteRecoveryCredential(
            token: Account,
            otp: String,
            mfaCode: String
    ): Single<*>

    fun updateEmailRecoveryCredential(
            token: Account,
            mfaCode: String,
            email: String
    ): Single<*>

    fun createEmailRecoveryCredentialFromRequest(
            token: Account,
            email: EmailBody
    ): Single<*>

    fun createGoogleRecoveryCredential(
            token: Account,
            code: GoogleTokenBody
    ): Single<*>

    fun startEmailRecoveryCredential(
            mfaToken: Account,
            email: String
    ): Single<*>

    fun changeEmailRecoveryCredentialProcess(
            account: Account,
            mfaToken: String,
            otp: String,
            email: String
    ): Single<*>
}
