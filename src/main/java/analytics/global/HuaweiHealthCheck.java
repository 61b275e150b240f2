/*
 * Callable that returns true when the package manager of the owner's Context resolves a package
 * named com.huawei.health, and false when that lookup throws NameNotFoundException.
 */
package analytics.global;

import android.content.pm.PackageManager;

import java.util.concurrent.Callable;

/**
 * Callable that checks if the Huawei Health App is installed.
 */
public final class HuaweiHealthCheck implements Callable {

    public final GlobalPropertiesService owner;

    public HuaweiHealthCheck(GlobalPropertiesService owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        GlobalPropertiesService service = this.owner;

        if (service == null) {
            o60.l_2.q("this$0");
            throw null;
        }
        try {
            // Only whether the lookup succeeds matters: flag 0 asks for no extra details and the
            // PackageInfo is discarded. Exceptions other than NameNotFoundException propagate out
            // of call().
            service.context.getPackageManager().getPackageInfo("com.huawei.health", 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

}
