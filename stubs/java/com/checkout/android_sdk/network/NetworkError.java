// A stand-in for the Checkout.com Android SDK's network failure (see CheckoutAPIClient).
package com.checkout.android_sdk.network;

public class NetworkError extends Exception {
}
