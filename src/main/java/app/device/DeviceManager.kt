package app.device

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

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
    fun deviceIdUpdates(): Single<String>

    /**
     * @return the shared stream which writes the device data on updates
     */
    fun deviceDataUpdateFlowable(): Flowable<Boolean>

    /**
     * Reset the manager
     */
    fun reset()

}
