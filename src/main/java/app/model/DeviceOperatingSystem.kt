/*
 * Models an operating-system value as a string that has two predefined cases, ANDROID and IOS,
 * plus a Custom case for any other string. Identity is the string alone, so instances compare by
 * value rather than by subclass or reference.
 */
package app.model

sealed class DeviceOperatingSystem(val value: String) {
    /**
     * The constructor is internal, as it is for every case, so code outside the module cannot
     * create instances directly.
     */
    class Custom internal constructor(value: String): DeviceOperatingSystem(value)

    class Android internal constructor(value: String): DeviceOperatingSystem(value) {
        companion object {
            val ANDROID = Android("ANDROID")
        }
    }

    class Ios internal constructor(value: String): DeviceOperatingSystem(value) {
        companion object {
            val IOS = Ios("IOS")
        }
    }

    companion object {
        init {
            // Runs once, when the companion object is first initialized, and passes both
            // predefined instances to an external call.
            E2.a_2.d { el.H_2.n(Android.ANDROID, Ios.IOS) }
        }
    }

    /**
     * Checks only value, not the subclass, so a Custom built with "ANDROID" equals
     * Android.ANDROID. hashCode uses the same string to stay consistent with this.
     */
    final override fun equals(other: Any?): kotlin.Boolean =
        other is DeviceOperatingSystem && value == other.value

    final override fun hashCode(): Int = value.hashCode()

    final override fun toString(): String = "DeviceOperatingSystem('$value')"
}
