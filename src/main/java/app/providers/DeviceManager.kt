/*
 * Contract for device and installation identifiers, the app version, and the Rx sources that carry
 * device data.
 */
package app.providers

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface DeviceManager {
    fun getDeviceId(): String
    fun getInstallationId(): String
    fun getDeviceDataFlowable(): Single<*>
    fun getAppVersion(): String
    fun getDeviceDataStream(): Flowable<*>
}
