package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import ssl.KeystoreTrustManager;
import ssl.TrustManagerSslSocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import verify.SslHostnameVerifier;

public class a_2 {

    /**
     * A single verifier is created when the class loads, and every caller of a() gets that same
     * instance.
     */
    private static final HostnameVerifier a = new SslHostnameVerifier();

    /**
     * Get hostname verifier.
     *
     * @return the hostname verifier
     */
    public static HostnameVerifier a() {
        return a;
    } /* ******************************************
         Create and get the SLLSocketfactory to construct the SSL Socket

         @param context the context
      
        @return the SLLSocketfactory
    ****************************************** */

    public static SSLSocketFactory a(Context context) {
        // Build the trust manager from the keystore in the assets
        SSLSocketFactory sSLSocketFactory;
        try {
            // The asset name is GrsApp's brand value, with "/" passed in, followed by
            // "grs_sp.bks". If that asset is missing for the brand, open throws IOException.
            InputStream is = context.getAssets().
                open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            KeystoreTrustManager trustManager = new KeystoreTrustManager(is);
            sSLSocketFactory = new TrustManagerSslSocketFactory(trustManager);
            return sSLSocketFactory;
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException ex) {
            // A failure to read the keystore or set up TLS becomes an AssertionError, so this
            // method never returns null.
            throw new AssertionError(ex);
        }
    }
}
