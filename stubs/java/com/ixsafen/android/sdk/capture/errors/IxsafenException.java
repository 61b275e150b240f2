// A stand-in for the ID-document and face capture SDK (com.ixsafen, a renamed SDK that no registry serves; the
// tree holds only parts of it). A failure of the capture flow.
package com.ixsafen.android.sdk.capture.errors;

public class IxsafenException extends Exception {
    public IxsafenException(String message) {
        super(message);
    }
}
