/*
 * Gives each client the shared AuthServiceProxy held in AuthServiceProxy.instance, creating it on
 * first need with double-checked locking on the proxy class. The volatile field makes the new
 * proxy visible to other threads.
 */
package app.wearengine.auth;

/**
 * 认证客户端
 */

public final class AuthClient {
    /**
     * 内部客户端连接
     */
    public final AuthServiceProxy proxy;
    /**
     * 认证客户端
     */
    public volatile static AuthClient instance;

    public AuthClient() {
        if (AuthServiceProxy.instance == null) {
            synchronized (AuthServiceProxy.class) {
                if (AuthServiceProxy.instance == null) {
                    AuthServiceProxy.instance = new AuthServiceProxy();
                }
            }
        }

        this.proxy = AuthServiceProxy.instance;
    }
}
