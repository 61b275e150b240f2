// A stand-in for Xiaomi's GetApps install-referrer API (com.miui.referrer.api), which no registry serves
// and which the served AppsFlyer SDK calls: only the members it calls.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
