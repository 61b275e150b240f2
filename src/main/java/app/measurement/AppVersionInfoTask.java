/*
 * Builds a map that describes an app package: fixed platform and version entries first, then the
 * version name, version number and dynamite version when the package repository returns info for
 * the package.
 */
package app.measurement;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class AppVersionInfoTask implements Callable {
    public MeasurementService service;
    public String packageName;

    @Override
    public final Object call() {
        MeasurementService service = this.service;
        PackageRepository packageRepository = service.getPackageRepository();
        String packageName = this.packageName;
        PackageInfo2 packageInfo = packageRepository.getPackageInfo(packageName);
        HashMap hashMap = new HashMap();
        hashMap.put("platform", "android");
        hashMap.put("package_name", packageName);
        hashMap.put("gmp_version", 106000L);
        // An unknown package yields a map with only the three fixed entries.
        if (packageInfo != null) {
            String appVersion = packageInfo.getAppVersion();
            // A null version name is left out, while app_version_int is always added once package
            // info exists.
            if (appVersion != null) {
                hashMap.put("app_version", appVersion);
            }
            hashMap.put("app_version_int", packageInfo.getAppVersionInt());
            // The owner's scheduler thread check runs right before dynamiteVersion is read.
            packageInfo.owner.getScheduler().checkOnWorkerThread();
            hashMap.put("dynamite_version", packageInfo.dynamiteVersion);
        }
        return hashMap;
    }
}
