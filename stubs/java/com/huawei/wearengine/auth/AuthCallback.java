// Stand-in for Huawei WearEngine (HMS, not served by any registry): only the members the app calls.
package com.huawei.wearengine.auth;

public interface AuthCallback {
    void onOk(Permission[] permissions);

    void onCancel();
}
