// A stand-in for Xiaomi's GetApps install-referrer API (com.miui.referrer.api), which no registry serves
// and which the served AppsFlyer SDK calls: there is no GetApps store on this machine, so the connection
// setup reports the service as unavailable and no referrer is ever read.
package com.miui.referrer.api;

import android.content.Context;

public final class GetAppsReferrerClient {
    /** The response code for "the GetApps service is not available". */
    public static final int SERVICE_UNAVAILABLE = 1;

    public static final Companion Companion = new Companion();

    private boolean ready;

    public void startConnection(GetAppsReferrerStateListener listener) {
        ready = false;
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public boolean isReady() { return ready; }

    public void endConnection() { ready = false; }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("GetApps service not connected");
    }

    public static final class Companion {
        public Builder newBuilder(Context context) { return new Builder(); }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() { return new GetAppsReferrerClient(); }
    }
}
