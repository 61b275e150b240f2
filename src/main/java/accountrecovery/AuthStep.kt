/*
 * Closed hierarchy of authentication steps in setup, notice, challenge-input and MFA families, so
 * a when over AuthStep or over one family can be exhaustive.
 */
package accountrecovery

sealed class AuthStep {
    sealed class Setup : AuthStep() {
        object Start : Setup()
        object Retry : Setup()
        object Cancel : Setup()
        object Done : Setup()
        object Timeout : Setup()
    }

    sealed class Notice : AuthStep() {
        object Info : Notice()
        object Warning : Notice()
        object Alert : Notice()
    }

    sealed class ChallengeInput : AuthStep() {
        object Entry : ChallengeInput()
        object Review : ChallengeInput()
    }

    sealed class MfaState : AuthStep() {
        /**
         * Only ShowMfaInput and VerifyMfa carry data, a masked number and an MFA code; every other
         * step is a singleton object.
         */
        data class ShowMfaInput(val maskedNumber: String): MfaState()
        object Prompt : MfaState()
        data class VerifyMfa(val mfaCode: String) : MfaState()
        object Resend : MfaState()
        object Verified : MfaState()
    }
}
