/*
 * Reads the app's own version code from the package manager on first use and keeps it, so later
 * calls return the stored value without another lookup.
 */
package assetpack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import work.database.Logger;

public final class AppVersionCache {

    public static final Logger logger = new Logger("PackageStateCache");

    public final Context context;

    /**
     * -1 means not read yet; a failed lookup leaves it at -1, which is returned, and the next call
     * tries again.
     */
    public int cachedVersionCode = -1;

    public AppVersionCache(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so the check and the write of the cached value happen under one lock.
     */
    public synchronized int getVersionCode() {
        if (cachedVersionCode == -1) {
            try {
                String packageName = context.getPackageName();
                PackageInfo packageInfo =
                        context.getPackageManager().getPackageInfo(packageName, 0);
                cachedVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                logger.warn("The current version of the app could not be retrieved");
            }
        }
        return cachedVersionCode;
    }
}
