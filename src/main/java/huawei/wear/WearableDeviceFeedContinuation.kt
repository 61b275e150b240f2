package huawei.wear

class WearableDeviceFeedContinuation(val context: HuaweiTalveTorConnectorImpl){
    /**
     * Suspends on getDevices and returns its result untyped.
     */
    suspend operator fun invoke(): Any = context.getDevices()
}
