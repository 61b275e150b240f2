/*
 * Treats a user as logged in when the stored stocloud_user email is anything other than the empty
 * string.
 */
package de.belnoza.util;

import android.content.Context;

public abstract class StocloudHelper {

    public static boolean isUserLoggedIn(Context context) {
        String userEmail = SharedPrefHelper.loadString("stocloud_user", context);
        if (userEmail.equals("")) {
            return false;
        } else {
            return true;
        }
    }

}
