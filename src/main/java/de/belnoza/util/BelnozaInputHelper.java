package de.belnoza.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

/**
 * Checks and formatting for what the user types in: e-mail addresses, passwords and card numbers.
 */
public class BelnozaInputHelper {

    /**
     * Formats a raw card or customer id for display: the trimmed id in groups of three characters
     * separated by spaces, e.g. "123456789" gives "123 456 789".
     */
    public static String formatCustomerIdReverse(String id) {
        String trimmed = id.trim();
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < trimmed.length(); i += 3) {
            if (i > 0) formatted.append(' ');
            formatted.append(trimmed, i, Math.min(i + 3, trimmed.length()));
        }
        return formatted.toString();
    }

    /**
     * True for a non-null text that matches the platform's e-mail address pattern.
     */
    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean containsWhitespace(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isWhitespace(text.charAt(i))) return true;
        }
        return false;
    }

    /**
     * The address of the first Google account on the device, or null if there is none.
     */
    public static String getGoogleAccountMail(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0].name : null;
    }
}
