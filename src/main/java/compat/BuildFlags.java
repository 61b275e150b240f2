/*
 * Holds FLAG_MUTABLE on API level S and newer, zero on older devices.
 */
package compat;

import android.app.PendingIntent;
import android.os.Build;

public final class BuildFlags {

    public static final int sdkFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
            PendingIntent.FLAG_MUTABLE : 0;
}
