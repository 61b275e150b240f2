// A stand-in for the Checkout.com Android SDK's card token (see CheckoutAPIClient); the stand-in never issues one.
package com.checkout.android_sdk.Response;

/**
 * No field is ever assigned, so each getter returns null, unlike the SDK's parsed response.
 */
public class CardTokenisationResponse {
    private String token;
    private String bin;
    private String last4;
    private String issuerCountry;
    private String name;
    private String issuer;
    private String cardCategory;
    private String cardType;
    private String productType;
    private String scheme;

    public String getToken() { return token; }

    public String getBin() { return bin; }

    public String getLast4() { return last4; }

    public String getIssuerCountry() { return issuerCountry; }

    public String getName() { return name; }

    public String getIssuer() { return issuer; }

    public String getCardCategory() { return cardCategory; }

    public String getCardType() { return cardType; }

    public String getProductType() { return productType; }

    public String getScheme() { return scheme; }
}
