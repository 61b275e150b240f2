/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which the package registry does
 * not serve. Only the members the app uses are here: the result code of a failed payment sheet.
 */
package com.google.android.gms.wallet;

public final class AutoResolveHelper {
    private AutoResolveHelper() {}

    /** The result code the payment sheet returns when it failed. */
    public static final int RESULT_ERROR = 1;
}
