/*
 * Enumerates three account kinds, each pairing a lowercase type string with a drawable resource
 * id; fromString maps those exact strings back to constants.
 */
package de.belnoza.services.stocloud;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.belnoza.belnoza.R;

public enum AccountType {
    EMAIL("email", R.drawable.ic_mail_24),
    GOOGLE("google", R.drawable.ic_google_24dp),
    FACEBOOK("facebook", R.drawable.ic_facebook_24);

    private final String type;
    private final int res;

    AccountType(String type, int res) {
        this.type = type;
        this.res = res;
    }

    /**
     * Resolves the stored resource id through the context's resources each time it is called.
     */
    public Drawable getDrawable(Context context) {
        return context.getResources().getDrawable(res);
    }

    public int getRes() {
        return res;
    }

    public String getType() {
        return type;
    }

    /**
     * Matching is exact and case-sensitive, so "Email", an unknown name or null all yield null
     * rather than an exception.
     */
    public static AccountType fromString(String typeName) {
        AccountType type = null;
        if (typeName != null) {
            switch (typeName) {
                case "email":
                    type = EMAIL;
                    break;
                case "google":
                    type = GOOGLE;
                    break;
                case "facebook":
                    type = FACEBOOK;
                    break;
            }
        }
        return type;
    }
}
