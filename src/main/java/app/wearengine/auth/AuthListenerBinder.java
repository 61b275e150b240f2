/*
 * Wraps a GeoUtils listener as the auth result binder. attachInterface makes queryLocalInterface
 * with that descriptor return this object in-process.
 */
package app.wearengine.auth;

import wearengine.callback.GeoUtils;

public final class AuthListenerBinder extends AuthListener.AuthListenerStub {
    public final GeoUtils listener;

    public AuthListenerBinder(GeoUtils listener) {
        super();
        this.listener = listener;
        attachInterface(this, "com.huawei.wearengine.auth.AuthListener");
    }
}
