package de.belnoza.communication;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The credentials the backend generated for this device at registration: its login (the
 * distinct backend id) and password, sent with every backend call as HTTP Basic authorization.
 */
public class DeviceCredentials {

    private final String id;
    private final String pw;

    public DeviceCredentials(String id, String pw) {
        this.id = id;
        this.pw = pw;
    }

    public String getId() {
        return id;
    }

    public String getPw() {
        return pw;
    }

    /**
     * The Authorization header value: "Basic " and base64 of "id:pw" (UTF-8).
     */
    public String getBasicAuth() {
        final byte[] idAndPw = (id + ":" + pw).getBytes(Charset.forName("UTF-8"));
        return "Basic " + Base64.encodeToString(idAndPw, Base64.NO_WRAP);
    }
}
