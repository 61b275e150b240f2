// A stand-in for the Checkout.com Android SDK payment form (com.checkout.android_sdk.PaymentForm),
// which no registry serves: only the members the app calls. It cannot run a 3-D Secure
// authentication, so every request is refused through the listener's onError.
package com.checkout.android_sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PaymentForm extends FrameLayout {

    /** Receives the outcome of a 3-D Secure authentication. */
    public interface On3DSFinished {
        void onSuccess(String token);

        void onError(String errorMessage);
    }

    public On3DSFinished m3DSecureListener;

    public PaymentForm(Context context) {
        super(context);
    }

    public PaymentForm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void set3DSListener(On3DSFinished listener) {
        m3DSecureListener = listener;
    }

    /** Refuses the authentication: the stand-in has no 3-D Secure page to show. */
    public void handle3DS(String authenticationUrl, String successUrl, String failureUrl) {
        if (m3DSecureListener != null) {
            m3DSecureListener.onError("3-D Secure is not available");
        }
    }
}
