package app.identity

import accountrecovery.Account
import accountrecovery.RecoveryOutcome
import accountrecovery.RestoreToken
import auth.body.EmailBody
import auth.body.FacebookTokenBody
import auth.body.GoogleTokenBody
import auth.body.KlarnaTokenBody
import l50.h_2
import l50.n_2
import l50.p_2
import x40.s_2

/**
 * Operations on the user's credentials.
 */
interface CredentialsRepository {

    /**
     * Takes a RestoreToken, while CredentialsApi.registerUser sends UserCredentials.
     */
    fun registerUser(
            token: RestoreToken
    ): n_2<*>

    fun recoverWithFacebook(
            token: FacebookTokenBody
    ): n_2<*>

    fun recoverWithGoogle(
            token: GoogleTokenBody
    ): n_2<*>

    fun recoverWithKlarna(
            token: KlarnaTokenBody
    ): n_2<*>

    fun addKlarnaRecoveryCredential(
            account: Account
    ): n_2<*>

    fun updateKlarnaRecoveryCredential(
            account: Account,
            token: KlarnaTokenBody
    ): n_2<*>

    /**
     * This is the only suspend member and the only one returning a plain RecoveryOutcome, so it
     * has to be called from a coroutine.
     */
    suspend fun getKlarnaConfiguration(
            account: Account,
            countryCode: String
    ): RecoveryOutcome

    /**
     * The return type matches CredentialsApi.getRestoreToken's s_2<RestoreToken>, not the
     * UserCredentials that CredentialsApi.getSecurityCredentials yields.
     */
    fun getSecurityCredentials(
            account: Account
    ): s_2<RestoreToken>

    fun updateUserProfile(
            account: Account,
            token: d40.i_2
    ): n_2<*>

    fun verifyMfaCode(
            account: Account,
            otp: String,
            processId: String
    ): p_2<*>

    fun postSecurityCredentialsMfa(
            token: Account
    ): p_2<*>

    /**
     * Despite the parameter name, this takes a RestoreToken rather than an Account, and it is the
     * only member returning h_2.
     */
    fun verifyMfaPhoneNumber(
            account: RestoreToken
    ): h_2<*>

    fun getMfaPhoneNumber(
            token: Account
    ): n_2<*>

    fun putMfaPhoneNumberProcess(
            account: Account,
            processId: String,
            code: String
    ): p_2<*>

    fun changeMfaPhoneNumberProcess(
            token: Account,
            mfaCodeToken: String,
            mfaToken: String
    ): p_2<*>

    fun removeMfaPhoneNumber(
            token: Account,
            mfaCode: String,
            mfaToken: String
    ): p_2<*>

    fun getRecoveryCredentials(
            token: Account
    ): n_2<*>

    fun resetPasswordWithToken(
            phoneNumber: String,
            token: String
    ): n_2<*>

    fun updateEmailRecoveryCredentialProcess(
            token: Account,
            mfaCode: String,
            mfaProcessId: String,
            email: String
    ): p_2<*>

    fun restoreAccount(
            account: String
    ): p_2<*>

    fun verifyRecoveryCode(
            token: RestoreToken,
            phoneNumber: String,
            mfaToken: String
    ): n_2<*>

    fun sendMfaCode(
            account: Account,
            mfaProcessId: String,
            token: String
    ): n_2<*>

    fun deleteRecoveryCredential(
            token: Account,
            otp: String,
            mfaCode: String
    ): p_2<*>

    fun updateEmailRecoveryCredential(
            token: Account,
            mfaCode: String,
            email: String
    ): p_2<*>

    fun createEmailRecoveryCredentialFromRequest(
            token: Account,
            email: EmailBody
    ): p_2<*>

    fun createGoogleRecoveryCredential(
            token: Account,
            code: GoogleTokenBody
    ): n_2<*>

    fun startEmailRecoveryCredential(
            mfaToken: Account,
            email: String
    ): p_2<*>

    fun changeEmailRecoveryCredentialProcess(
            account: Account,
            mfaToken: String,
            otp: String,
            email: String
    ): p_2<*>
}
