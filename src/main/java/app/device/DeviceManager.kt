package app.device

interface DeviceManager {

    /**
     * @return the device id used within the backend
     */
    fun getDeviceId(): String

    /**
     * The platform ANDROID_ID in the implementation, distinct from the backend id returned by
     * getDeviceId.
     */
    val androidId: String

    /**
     * @return the version what's defined in the manifest file
     */
    val appVersionName: String

    /**
     * @return the cached device id stream
     */
    fun deviceIdUpdates(): l50.a_2<String>

    /**
     * @return the shared stream which writes the device data on updates
     */
    fun deviceDataUpdateFlowable(): h50.r0_2<Boolean>

    /**
     * Reset the manager
     */
    fun reset()

}
