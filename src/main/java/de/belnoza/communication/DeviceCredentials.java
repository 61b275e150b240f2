package de.belnoza.communication;

import java.nio.charset.StandardCharsets;

import okhttp3.Credentials;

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
        return Credentials.basic(id, pw, StandardCharsets.UTF_8);
    }
}
