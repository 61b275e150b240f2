/*
 * Stand-in for com.huawei.hms.aaid.HmsInstanceId of the Huawei HMS Push SDK (com.huawei.hms:push), which
 * the package registry does not serve. Only the members the app calls are here. This build has no HMS Core
 * to talk to, so getToken fails as the SDK does when the HMS service is not available.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private HmsInstanceId() {}

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(ErrorEnum.ERROR_SERVICE_NOT_AVAILABLE.getExternalCode(), "HMS Core is not available");
    }
}
