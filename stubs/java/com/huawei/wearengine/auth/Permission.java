// Stand-in for Huawei WearEngine (HMS, not served by any registry): only the members the app calls.
package com.huawei.wearengine.auth;

public class Permission {
    public static final Permission DEVICE_MANAGER = new Permission("deviceManager");

    private final String name;

    private Permission(String name) {
        this.name = name;
    }
}
