/*
 * Derives the stocloud_type preference from the stored stocloud_user value. A value containing "@"
 * is recorded as email and any other value as the second type; with no stored user, nothing is
 * written. apply always returns true.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;
import android.text.TextUtils;

import de.belnoza.services.upgrade.Patch;
import de.belnoza.util.SharedPrefHelper;

public class Patch75 implements Patch{

    private Context ctx;

    public static final String DATABASE_USER_NAME = "belnoza";

    public Patch75(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public boolean apply() {
        String stocloudUserName = SharedPrefHelper.loadString("stocloud_user", ctx);
        // isEmpty treats both a missing (null) and an empty stored value as no user.
        if(!TextUtils.isEmpty(stocloudUserName)) {
            String stocloudType = stocloudUserName.contains("@") ? "email" : "facebook";
            SharedPrefHelper.storeString("stocloud_type", stocloudType, ctx);
        }
        return true;
    }
}
