/*
 * Requests a wear-engine permission and suspends until the request task finishes.
 */
package huawei.wear

import app.wearengine.auth.AuthClient
import app.wearengine.auth.AuthListenerBinder
import app.wearengine.auth.RequestPermissionTask
import app.imagery.ResultAwaiter
import callbacks.GeoUtils
import com.huawei.wearengine.auth.Permission
import app.tasks.Tasks

class RequestPermissionContinuation(val context: HuaweiWearEngineConnectorImpl) {

    suspend operator fun invoke(): Unit {
        val listener = GeoUtils()
        val value = context.permissionClient.value
        // Throws ClassCastException if the held permission client is not an AuthClient.
        val authClient = value as AuthClient
        // The same listener is passed directly and again wrapped in AuthListenerBinder.
        val dmRequestPermissionTask = RequestPermissionTask(authClient, listener, arrayOf(Permission.b), AuthListenerBinder(listener))
        ResultAwaiter.await(Tasks.call(dmRequestPermissionTask))
    }
}
