/*
 * Reports whether the watch screen is round: from API level 23 (M) it asks the configuration, and
 * before that it checks the background_padding resource.
 */
package de.belnoza.belnoza.wear.util;

import android.content.Context;
import android.os.Build;

import de.belnoza.belnoza.R;

public class ScreenUtils {

    public static boolean isRoundScreen(Context context) {
        boolean roundScreen = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            roundScreen = context.getResources().getConfiguration().isScreenRound();
        } else {
            int backgroundPadding = context.getResources().getInteger(R.integer.background_padding);
            // Example: a padding of 41 counts as round, while 40 does not.
            if (backgroundPadding > 40) {
                roundScreen = true;
            }
        }

        return roundScreen;
    }
}
