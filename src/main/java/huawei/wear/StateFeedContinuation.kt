/*
 * Suspends on the connector's getState call and returns its result untyped.
 */
package huawei.wear

class StateFeedContinuation(val context: HuaweiWearEngineConnectorImpl){

    suspend operator fun invoke(): Any = context.getState()
}
