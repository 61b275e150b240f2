/*
 * Models account recovery methods as objects carrying one string: each named subclass has a shared
 * instance, and UnknownRecoveryMethod holds any other string. equals, hashCode and toString are
 * final here and read only value, so no subclass can change how two methods compare.
 */
package app.model

abstract class AccountRecoveryMethod(val value: String) {
    companion object {
        init {
            // The set of known methods is only wrapped in a lazy holder; it is never read.
            lazy {
                setOf(
                    KlarnaRecovery.instance,
                    AppleRecovery.instance,
                    EmailRecovery.instance,
                    FacebookRecovery.instance,
                    GoogleRecovery.instance
                )
            }
        }
    }

    /**
     * Matching strings make two methods equal whatever their subclass, so
     * UnknownRecoveryMethod("EMAIL") equals EmailRecovery.instance; null or any other type gives
     * false.
     */
    final override fun equals(other: Any?): Boolean =
        when (other) {
            is AccountRecoveryMethod -> this.value == other.value
            else -> false
        }

    /**
     * Hashes the same string that equals compares, so equal methods land together as set members
     * or map keys.
     */
    final override fun hashCode(): Int = value.hashCode()

    final override fun toString(): String = "AccountRecoveryMethod('" + value + "')"

    class KlarnaRecovery(value: String) : AccountRecoveryMethod(value) {
        companion object {
            val instance: KlarnaRecovery = KlarnaRecovery(value = "KLARNA")
        }
    }

    class AppleRecovery(value: String) : AccountRecoveryMethod(value) {
        companion object {
            val instance: AppleRecovery = AppleRecovery(value = "APPLE")
        }
    }

    class EmailRecovery(value: String) : AccountRecoveryMethod(value) {
        companion object {
            val instance: EmailRecovery = EmailRecovery(value = "EMAIL")
        }
    }

    class FacebookRecovery(value: String) : AccountRecoveryMethod(value) {
        companion object {
            val instance: FacebookRecovery = FacebookRecovery(value = "FACEBOOK")
        }
    }

    class GoogleRecovery(value: String) : AccountRecoveryMethod(value) {
        companion object {
            val instance: GoogleRecovery = GoogleRecovery(value = "GOOGLE")
        }
    }

    /**
     * The internal constructor lets only code in this module build an unknown method.
     */
    class UnknownRecoveryMethod internal constructor(value: String) : AccountRecoveryMethod(value)
}
