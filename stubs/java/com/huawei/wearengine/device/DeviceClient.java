// Stand-in for Huawei WearEngine (HMS, not served by any registry): only the members the app calls; no watch is ever connected.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import java.util.Collections;
import java.util.List;

/** No Wear Engine service: no device is available or bonded. */
public final class DeviceClient {
    public Task<Boolean> hasAvailableDevices() {
        return Tasks.fromResult(false);
    }

    public Task<List<Device>> getBondedDevices() {
        return Tasks.fromResult(Collections.<Device>emptyList());
    }
}
