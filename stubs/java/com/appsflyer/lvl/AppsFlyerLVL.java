// A stand-in for AppsFlyer's optional license-verification library (com.appsflyer:lvl), which no registry
// serves and which the served AppsFlyer SDK calls: the Play licensing service is not there, so every check
// fails.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("Play licensing service not available"));
    }
}
