/*
 * Result of a recovery call: Success carries a configuration, Unspecified an optional message, and
 * the rest are singletons.
 */
package accountrecovery

import auth.body.VelveViaConfiguration

sealed interface RecoveryOutcome {
    /**
     * Unspecified is a plain class, so two instances are never equal.
     */
    class Unspecified(val message: String? = null) : RecoveryOutcome
    data class Success(val configuration: VelveViaConfiguration) : RecoveryOutcome
    data object NetworkError : RecoveryOutcome
    data object Unauthorized : RecoveryOutcome
    data object InvalidParameters : RecoveryOutcome
}
