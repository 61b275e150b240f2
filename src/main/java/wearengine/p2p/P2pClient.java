/*
 * Holds the state that ping and send tasks read: a package name and fingerprint used as the second
 * identity in requests (both empty strings until a caller sets them), a single-thread executor,
 * and the shared ProviderManager whose ping and send methods make the remote calls. Constructing a
 * client creates that ProviderManager singleton on first use.
 */
package wearengine.p2p;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * P2p客户端
 */
public final class P2pClient {
    public static volatile P2pClient instance;

    public P2pClient() {
        this.packageName = "";
        this.fingerprint = "";
        // A single-thread executor runs any tasks submitted to it one at a time, in submission
        // order.
        this.executor = Executors.newSingleThreadExecutor();
        // 双重检查锁获取ProviderManager单例
        if (ProviderManager.instance == null) {
            synchronized (ProviderManager.class) {
                if (ProviderManager.instance == null) {
                    ProviderManager.instance = new ProviderManager();
                }
            }
        }
        this.service = ProviderManager.instance;
    }

    public String packageName;

    public String fingerprint;

    public final ExecutorService executor;

    public final ProviderManager service;
}
