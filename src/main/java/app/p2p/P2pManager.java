/*
 * Holds per-client target package and fingerprint plus a single-thread executor, while every
 * instance uses the one shared P2pCore.
 */
package app.p2p;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class P2pManager {
    public static volatile P2pManager instance;
    public final P2pCore core;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public String targetFingerprint = "";
    public String targetPackage = "";

    public P2pManager() {
        // The second check inside the lock keeps a thread that waited on the lock from replacing a
        // core another thread already created.
        if (P2pCore.instance == null) {
            synchronized (P2pCore.class) {
                if (P2pCore.instance == null) {
                    P2pCore.instance = new P2pCore();
                }
            }
        }
        this.core = P2pCore.instance;
    }
}
