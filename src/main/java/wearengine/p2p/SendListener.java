/*
 * Receives either the id of a sent message or an int error code.
 */
package wearengine.p2p;

public interface SendListener {
    void onSent(long messageId);

    void onError(int errorCode);
}
