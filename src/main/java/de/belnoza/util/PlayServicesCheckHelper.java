package de.belnoza.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.belnoza.belnoza.R;

public class PlayServicesCheckHelper {

    /**
     * Checks if play services are available without giving any feedback
     * if they are not.
     *
     * @param ctx the context to use for the check
     * @return success
     */
    public static boolean checkPlayServicesAvailableSilent(Context ctx) {
        // Only SUCCESS counts as available. Any other result, including a user-resolvable one,
        // returns false with nothing shown.
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        int resultCode = instance.isGooglePlayServicesAvailable(ctx);
        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * Checks if play services are available and shows an error dialog if they
     * are not, or a toast if the error cannot be resolved by the user.
     *
     * @param activity the activity to display any dialog on
     * @return success
     */
    public static boolean checkPlayServicesAvailableWithErrorDialog(Activity activity) {
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        int resultCode = instance.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (instance.isUserResolvableError(resultCode)) {
                // 9000 is the request code, so the resolution dialog's result reaches the
                // activity's onActivityResult under that code.
                instance.getErrorDialog(activity, resultCode, 9000).show();
            } else {
                // Errors the user cannot resolve only get a long toast; the method still returns
                // false.
                Toast.makeText(activity, R.string.toast_play_services_not_avialable, Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }
}
