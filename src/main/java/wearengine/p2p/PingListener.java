/*
 * Receives the int result code that a ping callback binder delivers.
 */
package wearengine.p2p;

public interface PingListener {
    void onResult(int result);
}
