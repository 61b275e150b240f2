/*
 * Models a device operating system as one string, with shared Android and Ios instances and
 * UnknownOperatingSystem for any other string; final equals, hashCode and toString read only
 * value.
 */
package app.model

abstract class DeviceOperatingSystem(val value: String) {
    companion object {
        init {
            // The set of known systems is only wrapped in a lazy holder; it is never read.
            lazy {
                setOf(
                    Android.instance,
                    Ios.instance
                )
            }
        }
    }

    /**
     * Matching strings make two systems equal across subclasses, so UnknownOperatingSystem("IOS")
     * equals Ios.instance, and hashCode follows the same value.
     */
    final override fun equals(other: Any?): Boolean =
        when (other) {
            is DeviceOperatingSystem -> this.value == other.value
            else -> false
        }

    final override fun hashCode(): Int = value.hashCode()

    final override fun toString(): String = "DeviceOperatingSystem('" + value + "')"

    class Android(value: String) : DeviceOperatingSystem(value) {
        companion object {
            val instance: Android = Android(value = "ANDROID")
        }
    }

    class Ios(value: String) : DeviceOperatingSystem(value) {
        companion object {
            val instance: Ios = Ios(value = "IOS")
        }
    }

    class UnknownOperatingSystem internal constructor(value: String) : DeviceOperatingSystem(value)
}
