/*
 * The static lookup needs only a Context and returns null whenever the setting cannot be read.
 * HandlerProvider relies on that null to choose its default handler.
 */
package assetpack;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Holds the app context and reads the local testing directory from the manifest meta-data
 */
public final class LocalTestingConfig {
    public final Context context;

    public LocalTestingConfig(Context context) {
        this.context = context;
    }

    public static String readLocalTestingDir(Context context) {
        ApplicationInfo appInfo;
        try {
            // GET_META_DATA is required for appInfo.metaData to be filled in. Without it, the
            // lookup would see null every time.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name is treated like an absent setting rather than as an error.
            return null;
        }
        Bundle metaData = appInfo.metaData;
        if (metaData == null) {
            return null;
        }
        return metaData.getString("local_testing_dir");
    }
}
