// A stand-in for the Checkout.com Android SDK's refused tokenisation (see CheckoutAPIClient): the service's error type
// and error codes.
package com.checkout.android_sdk.Response;

import java.util.List;

public class CardTokenisationFail {
    private final String requestId;
    private final String errorType;
    private final List<String> errorCodes;

    public CardTokenisationFail(String requestId, String errorType, List<String> errorCodes) {
        this.requestId = requestId;
        this.errorType = errorType;
        this.errorCodes = errorCodes;
    }

    public String getErrorType() { return errorType; }

    public List<String> getErrorCodes() { return errorCodes; }
}
