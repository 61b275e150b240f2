// Stand-in for Huawei WearEngine (HMS, not served by any registry): only the members the app calls.
package com.huawei.wearengine;

public class WearEngineException extends RuntimeException {
    private final int errorCode;

    public WearEngineException(int errorCode) {
        super("Wear Engine not available (code " + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
