/*
 * Stand-in for com.huawei.hms.push.RemoteMessage of the Huawei HMS Push SDK (com.huawei.hms:push), which
 * the package registry does not serve. Only the member the app reads is here: the data payload.
 */
package com.huawei.hms.push;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getDataOfMap() {
        return Collections.unmodifiableMap(data);
    }
}
