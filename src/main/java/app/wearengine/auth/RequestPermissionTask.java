/*
 * Requests permissions for the client, returning null on success and throwing a
 * WearEngineException with the status code otherwise. After binding the shared proxy, it goes
 * through startAuth when the auth_pre_start_auth feature is supported, which launches
 * ClientHubActivity. Otherwise it calls the manager's checkPermissions directly. The listener is
 * only null-checked here, and the binder built around it is what the service receives.
 */
package app.wearengine.auth;

import android.os.RemoteException;

import com.huawei.wearengine.auth.Permission;

import java.util.concurrent.Callable;

import wearengine.callback.GeoUtils;
import wearengine.feature.FeatureChecker;
import wearengine.ipc.WearEngineException;
import wearengine.ipc.WearEngineUtils;

public final class RequestPermissionTask implements Callable {
    public final AuthClient client;
    public final GeoUtils listener;
    /**
     * Declared as AuthListener but only set from an AuthListenerBinder, so the casts in call hold.
     */
    public final AuthListener binder;
    public final Permission[] permissions;

    public RequestPermissionTask(AuthClient client, GeoUtils callback, Permission[] permissions, AuthListenerBinder binder) {
        this.client = client;
        this.listener = callback;
        this.permissions = permissions;
        this.binder = binder;
    }

    @Override
    public final Object call() {
        WearEngineUtils.checkNotNull(listener, "AuthCallback can not be null!");
        WearEngineUtils.checkNotNull(permissions, "Permissions can not be null!");
        AuthServiceProxy serviceProxy = client.proxy;
        AuthListener listenerBinder = binder;
        Permission[] permissionArr = permissions;
        serviceProxy.getClass();
        int result;
        try {
            // Bound before the feature check. startAuth binds again, which does nothing once the
            // manager is set.
            serviceProxy.bindAuthManager();
            if (FeatureChecker.isSupported("auth_pre_start_auth")) {
                result = serviceProxy.startAuth(
                        (AuthListenerBinder) listenerBinder,
                        permissionArr
                );
            } else {
                // Without a bound manager, this path reports 6.
                result = serviceProxy.authManager != null
                        ? serviceProxy.authManager.checkPermissions(
                                (AuthListenerBinder) listenerBinder,
                                permissionArr
                        )
                        : 6;
            }
        } catch (IllegalStateException e) {
            throw WearEngineException.fromIllegalState(e);
        } catch (RemoteException e) {
            // A RemoteException becomes status 12, which the check below throws.
            result = 12;
            WearEngineUtils.logError("AuthServiceProxy", "requestPermission RemoteException");
        }

        if (result != 0) {
            throw new WearEngineException(result);
        }

        return null;
    }
}
