// Stand-in for Huawei WearEngine (HMS, not served by any registry): only the members the app calls. The watches the
// Huawei Health app has bonded are the ones given to bond(); none unless a test bonds one.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceClient {
    private static final List<Device> BONDED = new CopyOnWriteArrayList<>();

    /** The Huawei Health app bonds this watch to the phone. */
    public static void bond(Device device) {
        BONDED.add(device);
    }

    public Task<Boolean> hasAvailableDevices() {
        return Tasks.fromResult(!BONDED.isEmpty());
    }

    public Task<List<Device>> getBondedDevices() {
        return Tasks.fromResult(new ArrayList<>(BONDED));
    }
}
