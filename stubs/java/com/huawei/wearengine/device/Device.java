// Stand-in for Huawei WearEngine (HMS, not served by any registry): only the members the app calls; no watch is ever connected.
package com.huawei.wearengine.device;

public class Device {
    private String name;
    private String uuid;
    private boolean connected;

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isConnected() {
        return connected;
    }
}
