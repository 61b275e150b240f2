package huawei.wear

import app.transfer.HuaweiDevice
import app.transfer.HuaweiState
import app.transfer.TransferState
import io.reactivex.rxjava3.core.Flowable

/**
 * The Huawei watch connector: whether the Huawei Health app is installed, the connection state,
 * the bonded devices, the permission request and the card sync to one device.
 */
interface NotificationSource {
    fun isAvailable(): Flowable<Boolean>
    val policy: Flowable<HuaweiState>
    val state: Flowable<List<HuaweiDevice>>

    suspend fun requestHuaweiPermission()

    fun syncData(device: HuaweiDevice): Flowable<TransferState>
}
