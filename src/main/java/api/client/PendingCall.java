/*
 * Immutable holder that pairs an ApiCall with a request code and a listener.
 */
package api.client;

public final class PendingCall {
    public final ApiCall apiCall;
    public final int requestCode;
    public final wb.d_2 listener;

    public PendingCall(ApiCall apiCall, int requestCode, wb.d_2 listener) {
        this.apiCall = apiCall;
        this.requestCode = requestCode;
        this.listener = listener;
    }
}
