// Stand-in for Huawei WearEngine (HMS, not served by any registry): only the members the app calls. A Device here is
// a watch (a device: none exists on this machine) that the Huawei Health app has bonded (DeviceClient.bond), with the
// watch apps installed on it and the messages each of them received.
package com.huawei.wearengine.device;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Device {
    private String name;
    private String uuid;
    private boolean connected;
    private final Set<String> apps = new HashSet<>();
    private final Map<String, List<byte[]>> inbox = new ConcurrentHashMap<>();

    /** A connected watch on which the watch apps of these packages are installed and running. */
    public Device(String name, String uuid, String... appPackages) {
        this.name = name;
        this.uuid = uuid;
        this.connected = true;
        apps.addAll(Arrays.asList(appPackages));
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Whether the watch app of this package is installed (and so running) on the watch. */
    public boolean hasApp(String pkgName) {
        return apps.contains(pkgName);
    }

    /** The watch app of this package receives a message. */
    public void receive(String pkgName, byte[] payload) {
        inbox.computeIfAbsent(pkgName, k -> new CopyOnWriteArrayList<>()).add(payload);
    }

    /** The messages that the watch app of this package received, as text, oldest first. */
    public List<String> received(String pkgName) {
        List<String> texts = new ArrayList<>();
        for (byte[] payload : inbox.getOrDefault(pkgName, new ArrayList<>())) {
            texts.add(new String(payload, StandardCharsets.UTF_8));
        }
        return texts;
    }
}
