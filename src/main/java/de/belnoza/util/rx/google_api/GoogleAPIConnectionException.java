/*
 * Unchecked exception for a failed Google API client connection, built from a ConnectionResult.
 * Its message carries the result's error code and message, and the raw code is kept so callers can
 * branch on it through getErrorCode.
 */
package de.belnoza.util.rx.google_api;

import com.google.android.gms.common.ConnectionResult;

public class GoogleAPIConnectionException extends RuntimeException {

    public static final int ERROR_CODE_SERVICE_MISSING = 1;
    //IGNORE CHECKSTYLE
    public static final int API_UNAVAILABLE = 16;
    //END_IGNORE CHECKSTYLE
    private static final long serialVersionUID = 1760163951490660253L;
    private final int errorCode;

    public GoogleAPIConnectionException(ConnectionResult connectionResult) {
            super(
            String.format(
                        "Connecting Google Api Client failed with status code %s (message: %s)",
                        connectionResult.getErrorCode(),
                        connectionResult.getErrorMessage()
            )
            );
        // The code is read again from the result rather than parsed from the message, so
        // getErrorCode returns the same int the message prints with %s.
        errorCode = connectionResult.getErrorCode();
    }

    public int getErrorCode() {
        return errorCode;
    }

}
