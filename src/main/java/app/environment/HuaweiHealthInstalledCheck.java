/*
 * Returns Boolean.TRUE when the context's PackageManager can find the hard-coded package and
 * Boolean.FALSE when the lookup throws NameNotFoundException.
 */
package app.environment;

import android.content.pm.PackageManager;

import java.util.concurrent.Callable;

public final class HuaweiHealthInstalledCheck implements Callable {
    public final GlobalPropertiesService service;

    public HuaweiHealthInstalledCheck(GlobalPropertiesService globalPropertiesService) {
        this.service = globalPropertiesService;
    }

    @Override
    public final Object call() {
        GlobalPropertiesService service = this.service;
        boolean installed = false;
        try {
            // Flags 0 asks for no extra package details, and the returned PackageInfo is discarded
            // because only whether this line throws matters.
            service.context.getPackageManager().getPackageInfo("com.huawei.health", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            // package is not installed
        }
        return Boolean.valueOf(installed);
    }
}
