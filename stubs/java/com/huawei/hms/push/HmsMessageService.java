/*
 * Stand-in for com.huawei.hms.push.HmsMessageService of the Huawei HMS Push SDK (com.huawei.hms:push),
 * which the package registry does not serve. Only the members the app overrides are here. Without HMS
 * Core nothing delivers messages or tokens to this service.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
