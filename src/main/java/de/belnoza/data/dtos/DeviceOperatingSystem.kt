/*
 * Represents operating systems as two known singletons plus an Unknown wrapper for any other raw
 * string; equality and hashing use that string alone.
 */
package de.belnoza.data.dtos

sealed class DeviceOperatingSystem(val value: String) {

    object ANDROID : DeviceOperatingSystem("ANDROID")
    object IOS : DeviceOperatingSystem("IOS")

    class Unknown(value: String) : DeviceOperatingSystem(value)

    // equality is based on the raw value only
    override fun equals(other: Any?): Boolean {
        if (other !is DeviceOperatingSystem) return false
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "DeviceOperatingSystem('$value')"

    companion object {
        /**
         * Matching is exact and case-sensitive: "android" yields Unknown("android"), not ANDROID.
         */
        fun valueOf(value: String): DeviceOperatingSystem {
            return when(value) {
                ANDROID.value -> ANDROID
                IOS.value -> IOS

                else -> Unknown(value)
            }
        }

        /**
         * Holds only the two singletons, never Unknown values.
         */
        val knownValues: Set<DeviceOperatingSystem> by lazy {
            setOf(ANDROID, IOS)
        }
    }
}
