// A stand-in for the ID-document and face capture SDK (com.ixsafen, a renamed SDK that no registry serves; the
// tree holds only parts of it). The capture client: each step of the flow is one photo taken with the device's camera app.
package com.ixsafen.android.sdk.capture;

import android.app.Activity;
import android.content.Intent;
import com.ixsafen.android.sdk.capture.errors.IxsafenException;
import com.ixsafen.android.sdk.capture.upload.Captures;

public interface Ixsafen {

    /** Starts the capture flow of [config]; its result comes back to [activity] under [requestCode]. */
    void startActivityForResult(Activity activity, int requestCode, IxsafenConfig config);

    /** Hands a result of the capture flow to the client; [listener] hears when the flow ends. */
    void handleActivityResult(int resultCode, Intent data, IxsafenResultListener listener);

    interface IxsafenResultListener {
        void userCompleted(Captures captures);

        void userExited(ExitCode exitCode);

        void onError(IxsafenException exception);
    }
}
