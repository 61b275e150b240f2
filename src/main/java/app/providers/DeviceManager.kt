package app.providers

/**
 * Exposes device and installation identifiers, app version and device data streams.
 */
interface DeviceManager {
    fun getDeviceId(): String
    fun getInstallationId(): String
    fun getDeviceDataFlowable(): Pk.a_2<*>
    fun getAppVersion(): String
    fun getDeviceDataStream(): Lk.S_2<*>
}
