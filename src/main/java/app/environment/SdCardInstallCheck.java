package app.environment;

import java.util.concurrent.Callable;

public final class SdCardInstallCheck implements Callable {
    public final GlobalPropertiesService service;

    public SdCardInstallCheck(GlobalPropertiesService globalPropertiesService) {
        this.service = globalPropertiesService;
    }

    @Override
    public final Object call() {
        GlobalPropertiesService service = this.service;
        // applicationInfo is resolved on every call rather than held here.
        String sourceDir = service.applicationInfo.get().sourceDir;
        // The app counts as installed on external storage when its source directory lies there
        return Boolean.valueOf(Al.p_2.z(sourceDir, "/mnt/", false) || Al.p_2.z(sourceDir, "/sdcard/", false));
    }
}
