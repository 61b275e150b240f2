/*
 * Reports as a Boolean whether the hard-coded package is installed, asking the PackageManager of
 * the context held by GlobalPropertiesService.
 */
package app.environment;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.concurrent.Callable;

public final class KlarnaInstalledCheck implements Callable {
    public final GlobalPropertiesService service;

    public KlarnaInstalledCheck(GlobalPropertiesService globalPropertiesService) {
        this.service = globalPropertiesService;
    }

    @Override
    public final Object call() {
        GlobalPropertiesService service = this.service;
        Context context = service.context;
        boolean installed = false;
        try {
            // Reaching the next line is the sole proof of presence. Only NameNotFoundException is
            // caught, so any other exception propagates to the caller of call().
            context.getPackageManager().getPackageInfo("com.myklarnamobile", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            // package is not installed
        }
        return Boolean.valueOf(installed);
    }
}
