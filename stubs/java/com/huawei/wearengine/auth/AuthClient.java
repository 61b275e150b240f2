// Stand-in for Huawei WearEngine (HMS, not served by any registry): only the members the app calls.
package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WearEngineException;

/** No Wear Engine service: no permission is granted and a request fails. */
public final class AuthClient {
    public Task<Boolean> checkPermission(Permission permission) {
        return Tasks.fromResult(false);
    }

    public Task<Void> requestPermission(AuthCallback callback, Permission... permissions) {
        return Tasks.fromException(new WearEngineException(1));
    }
}
