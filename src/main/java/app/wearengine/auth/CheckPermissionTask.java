/*
 * Checks one permission for the client by binding the shared proxy's AuthManager and returning its
 * hasPermission answer. Failures surface as exceptions. An IllegalStateException is converted by
 * WearEngineException.fromIllegalState, and a RemoteException becomes an ErrorFactory error with
 * code 12. An unavailable manager gives WearEngineException code 6.
 */
package app.wearengine.auth;

import android.os.RemoteException;

import com.huawei.wearengine.auth.Permission;

import java.util.concurrent.Callable;

import wearengine.error.ErrorFactory;
import wearengine.ipc.WearEngineException;
import wearengine.ipc.WearEngineUtils;

public final class CheckPermissionTask implements Callable {
    public final AuthClient client;
    public final Permission permission;

    public CheckPermissionTask(AuthClient authClient, Permission permission) {
        this.client = authClient;
        this.permission = permission;
    }

    @Override
    public final Object call() {
        // A null permission is rejected before any binding.
        WearEngineUtils.checkNotNull(permission, "Permission can not be null!");
        AuthServiceProxy serviceProxy = client.proxy;
        Permission permission = this.permission;
        serviceProxy.getClass();
        try {
            serviceProxy.bindAuthManager();
            if (serviceProxy.authManager != null) {
                return serviceProxy.authManager.hasPermission(permission);
            }
        } catch (IllegalStateException e) {
            throw WearEngineException.fromIllegalState(e);
        } catch (RemoteException e) {
            throw ErrorFactory.create(12, "AuthServiceProxy", "checkPermission RemoteException");
        }
        throw new WearEngineException(6);
    }
}
