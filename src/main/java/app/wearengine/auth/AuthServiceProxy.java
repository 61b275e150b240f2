/*
 * Holds one lazily bound AuthManager, taken under a lock from the binder the connection manager
 * returns for 5. It is dropped when that binder dies, so the next bind reconnects. startAuth
 * binds, asks the manager for a target JSON tied to the listener binder, and checks that the JSON
 * names a package and an activity. It then starts ClientHubActivity with that JSON and a request
 * listing the permissions. The status codes are 0 once the activity starts, 5 for no permissions,
 * 6 for no manager and 12 for the other failures.
 */
package app.wearengine.auth;

import wearengine.context.FlowUtils;

import wearengine.ipc.AuthManager;
import wearengine.ipc.ServiceConnectionManager;
import wearengine.ipc.WearEngineException;
import wearengine.ipc.WearEngineUtils;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.wearengine.ClientHubActivity;
import com.huawei.wearengine.auth.Permission;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供AuthClient内部使用，用于连接并绑定到 auth service.
 */
public final class AuthServiceProxy {
    /**
     * 资源锁
     */
    public final Object lock;
    /**
     * 服务死亡监听
     */
    public final AuthServiceDeathRecipient deathRecipient;
    /**
     * 认证管理组件
     */
    public volatile AuthManager authManager;
    /**
     * 单例
     */
    public volatile static AuthServiceProxy instance;

    /**
     * Registered in bindAuthManager. On death it unlinks itself and clears authManager, so the
     * next bindAuthManager call binds afresh.
     */
    final class AuthServiceDeathRecipient implements IBinder.DeathRecipient {
        /**
         * 服务死亡时解除绑定
         */
        @Override
        public final void binderDied() {
            if (authManager != null) {
                authManager.asBinder().unlinkToDeath(deathRecipient, 0);
                authManager = null;
            }
        }
    }

    /**
     * 构造函数
     */
    public AuthServiceProxy() {
        this.lock = new Object();
        this.deathRecipient = new AuthServiceDeathRecipient();
        this.authManager = null;
        // 弱引用，不管用不用
        new WeakReference<>(this);
        // 注册连接回调
        WearEngineUtils callback = new WearEngineUtils();
        // The callback is added to the shared connection manager's listener list each time a proxy
        // is built.
        ServiceConnectionManager.getInstance().listeners.add(callback);
    }

    /**
     * 启动 ClientHubActivity 来进行权限认证
     */
    public final int startAuth(final AuthListenerBinder listenerBinder, Permission[] permissions) {
        // permissions must be non-null. An empty array returns 5 before any binding happens.
        if (permissions.length == 0) {
            WearEngineUtils.logWarning("AuthServiceProxy", "startAuth permissions is null or empty");
            return 5;
        }
        String targetJson;
        try {
            bindAuthManager();

            // Read once into a local because the death recipient can null the volatile field
            // between the check and the call.
            AuthManager manager = authManager;
            if (manager == null) {
                WearEngineUtils.logWarning("AuthServiceProxy", "startAuth mAuthManager is null");
                return 6;
            }

            targetJson = manager.getAuthCode(listenerBinder);
            // TextUtils.isEmpty covers both a null reply and an empty one.
            if (TextUtils.isEmpty(targetJson)) {
                WearEngineUtils.logWarning("AuthServiceProxy", "startAuth targetJson is empty");
                return 12;
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException is rethrown as a WearEngineException, whereas a
            // RemoteException becomes status 12.
            throw WearEngineException.fromIllegalState(e);
        } catch (RemoteException e) {
            WearEngineUtils.logError("AuthServiceProxy", "requestPermission RemoteException");
            return 12;
        }

        Context appContext = FlowUtils.appContext;
        Intent intent = null;
        // Without an application context the intent stays null and startAuth returns 12.
        if (appContext == null) {
            WearEngineUtils.logWarning("TalveTorAuthUtil", "getAuthIntent appContext is null");
        } else {
            boolean validTarget;
            try {
                JSONObject targetObject = new JSONObject(targetJson);
                // The target JSON must parse and contain both target_package_name and
                // target_activity_name; otherwise no intent is built.
                validTarget = targetObject.has("target_package_name") && targetObject.has("target_activity_name");
                if (!validTarget) {
                    WearEngineUtils.logWarning("TalveTorAuthUtil", "getAuthIntent targetActivityJson is invalid");
                }
            } catch (JSONException e) {
                WearEngineUtils.logError("TalveTorAuthUtil", "getAuthIntent JSONException");
                validTarget = false;
            }
            if (validTarget) {
                String packageName = appContext.getPackageName();
                intent = new Intent();
                intent.setPackage(packageName);
                intent.setClass(appContext, ClientHubActivity.class);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when starting an
                // activity from an application context.
                intent.setFlags(268435456);
                // The set drops duplicate a values, so the JSON array holds each value once, in
                // HashSet order rather than input order.
                HashSet hashSet = new HashSet(permissions.length);
                for (Permission permission : permissions) {
                    hashSet.add(permission.a);
                }
                String[] strArr = (String[]) hashSet.toArray(new String[0]);
                JSONArray jSONArray = new JSONArray();
                for (String permissionType : strArr) {
                    jSONArray.put(permissionType);
                }
                // 构造请求数据
                String requestDataToJsonString = null;
                // The request nests request_header, holding request_type request_auth, and
                // request_body, holding package_name and permissions.
                JSONObject request = new JSONObject();
                JSONObject requestHeader = new JSONObject();
                JSONObject requestBody = new JSONObject();
                try {
                    requestBody.put("package_name", packageName);
                    requestBody.put("permissions", jSONArray);
                    requestHeader.put("request_type", "request_auth");
                    request.put("request_header", requestHeader);
                    request.put("request_body", requestBody);
                    requestDataToJsonString = request.toString();
                } catch (JSONException e) {
                    WearEngineUtils.logError("TalveTorAuthUtil", "requestDataToJsonString JSONException");
                }
                // If building the request fails, the activity still starts and carries only
                // target_json.
                if (requestDataToJsonString != null) {
                    intent.putExtra("start_request_json", requestDataToJsonString);
                }
                intent.putExtra("target_json", targetJson);
            }
        }
        if (intent == null) {
            return 12;
        } else {
            WearEngineUtils.logInfo("AuthServiceProxy", "startAuth: start ClientHubActivity");
            appContext.startActivity(intent);
            // 0 only means ClientHubActivity was started, not that any permission was granted.
            return 0;
        }
    }

    public final void bindAuthManager() throws RemoteException {
        // The lock serialises binding so concurrent callers connect once. Once authManager is set,
        // later calls return immediately.
        synchronized (lock) {
            if (authManager == null) {
                ServiceConnectionManager.getInstance().ensureConnected();
                IBinder service = ServiceConnectionManager.getInstance().getBinder(5);
                if (service == null) {
                    WearEngineUtils.logWarning("AuthServiceProxy", "binder == null");
                    // A missing binder ends the call with WearEngineException code 2 and leaves
                    // authManager null.
                    throw new WearEngineException(2);
                } else {
                    int stubCode = AuthManager.AuthManagerStub.INTERFACE_CODE;
                    IInterface queryLocalInterface = service.queryLocalInterface("com.huawei.wearengine.AuthManager");
                    // A service in the same process returns its own AuthManager. Otherwise the raw
                    // binder is wrapped in an AuthManagerProxy that makes the remote calls.
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof AuthManager)) {
                        AuthManager.AuthManagerStub.AuthManagerProxy proxy = new AuthManager.AuthManagerStub.AuthManagerProxy();
                        proxy.remote = service;
                        queryLocalInterface = proxy;
                    }
                    authManager = (AuthManager) queryLocalInterface;
                    // linkToDeath throws RemoteException if the service has already died, and that
                    // exception reaches the caller through the throws clause.
                    authManager.asBinder().linkToDeath(deathRecipient, 0);
                }
            }
        }
    }
}
