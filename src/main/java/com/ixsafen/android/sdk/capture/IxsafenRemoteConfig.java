/*
 * Holds one process-wide blur retry limit, default 2, which is read and written through the single
 * INSTANCE.
 */
package com.ixsafen.android.sdk.capture;

public final class IxsafenRemoteConfig {
    private static final int DEFAULT_BLUR_MAX_RETRY_WHEN_CONFIGURATION_SERVER_UNAVAILABLE = 2;

    public final static IxsafenRemoteConfig INSTANCE = new IxsafenRemoteConfig();

    /**
     * A static field, so every reader sees the same value.
     */
    private static int blurMaxRetry = DEFAULT_BLUR_MAX_RETRY_WHEN_CONFIGURATION_SERVER_UNAVAILABLE;

    public final int getBlurMaxRetry() {
        return blurMaxRetry;
    }

    public final void setBlurMaxRetry(int value) {
        blurMaxRetry = value;
    }

    private IxsafenRemoteConfig() {
        super();
    }
}
