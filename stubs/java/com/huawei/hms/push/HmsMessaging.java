/*
 * Stand-in for com.huawei.hms.push.HmsMessaging of the Huawei HMS Push SDK (com.huawei.hms:push), which the
 * package registry does not serve. Only the members the app calls are here. The SDK returns its own task
 * type (com.huawei.hmf.tasks.Task); this stand-in returns a Play services Task instead, which the app's
 * ResultAwaiter awaits. This build has no HMS Core to talk to, so the task fails as the SDK's does when the
 * HMS service is not available.
 */
package com.huawei.hms.push;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.common.ApiException;

public class HmsMessaging {
    private HmsMessaging() {}

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> subscribe(String topic) {
        return Tasks.forException(
                new ApiException(ErrorEnum.ERROR_SERVICE_NOT_AVAILABLE.getExternalCode(), "HMS Core is not available"));
    }
}
