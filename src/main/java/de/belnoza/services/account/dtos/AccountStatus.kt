/*
 * Account states are grouped into initializing, restoring and good-to-go phases, plus one
 * top-level restore failure. Every leaf is a singleton object, so states compare by identity and a
 * when over them can be exhaustive.
 */
package de.belnoza.services.account.dtos

sealed class AccountStatus {

    sealed class Initializing : AccountStatus() {
        object Initialise : Initializing()
        object CreateCredentials : Initializing()
    }

    sealed class Restoring : AccountStatus() {
        object RestoreCredentials : Restoring()
        object InitMfa : Restoring()
        object ShowMfaInput : Restoring()
        object InitialRestore : Restoring()
    }

    sealed class GoodToGo : AccountStatus() {
        object RegisterCredentials : GoodToGo()
        object AcquireRestoreToken : GoodToGo()
        object TriggerAppStartSync : GoodToGo()
        object Ok : GoodToGo()
        /**
         * Because this sits under GoodToGo, any is GoodToGo check also matches a failed
         * registration.
         */
        object FailedRegistration : GoodToGo()
    }

    /**
     * This is outside Restoring, so an is Restoring check does not match it.
     */
    object RestoringFailed : AccountStatus()
}
