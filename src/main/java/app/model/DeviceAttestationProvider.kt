/*
 * Represents an attestation provider by its string value, with a singleton for one known value and
 * a wrapper for any other string.
 */
package app.model

sealed class DeviceAttestationProvider(val value: String) {
    object Apple : DeviceAttestationProvider(value = "APPLE")

    class OtherDeviceAttestationProvider(value: String) : DeviceAttestationProvider(value = value)

    /**
     * Compares only value, so OtherDeviceAttestationProvider("APPLE") equals Apple; hashCode below
     * hashes the same string to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DeviceAttestationProvider) return false
        return this.value == other.value
    }

    override fun hashCode(): Int {
        return this.value.hashCode()
    }

    override fun toString(): String {
        return "DeviceAttestationProvider(\'$value\')"
    }

    companion object {
        init {
            // Lazily built list of the known providers
            lazy {
                listOf(Apple)
            }
        }
    }
}
