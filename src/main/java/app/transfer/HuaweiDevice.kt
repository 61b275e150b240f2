package app.transfer

import com.huawei.wearengine.device.Device

/**
 * A watch bonded with the Huawei Health app, with whether the watch app is installed on it.
 */
data class HuaweiDevice(
    val name: String,
    val id: String,
    val installState: DeviceInstallState,
    val device: Device
) {
    enum class DeviceInstallState { INSTALLED, NOT_INSTALLED, NOT_SUPPORTED }
}
