/*
 * Prepares the shared P2pManager for the wearable: it stores the application context, creates the
 * manager only once, and sets the target package and fingerprint again on every call.
 */
package huawei.wear

import appcontext.FlowUtils
import app.config.AppConstants
import kotlin.jvm.internal.Lambda
import app.p2p.P2pManager
import strings.StringPadder
import wearengine.ipc.WearEngineUtils

class WearEngineInitializer(val context: HuaweiWearEngineConnectorImpl) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        val t = context.context
        WearEngineUtils.checkNotNull(t, "Context must not be null!")
        FlowUtils.application = t.applicationContext
        // Double-checked locking: the second null check inside the lock stops two threads from
        // both creating a manager.
        if (P2pManager.instance == null) {
            synchronized(P2pManager::class.java) {
                if (P2pManager.instance == null) {
                    P2pManager.instance = P2pManager()
                }
            }
        }
        val result: P2pManager = P2pManager.instance!!
        result.targetPackage = "com.example.wearable"
        result.targetFingerprint = StringPadder.pad("com.example.wearable_", AppConstants.opaqueKey)
        return result
    }

}
