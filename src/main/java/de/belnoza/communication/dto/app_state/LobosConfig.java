/*
 * Wraps the Android lobos settings; unless deserialization replaces it, the field points at the
 * one shared AndroidLobosConfig.DEFAULT instance.
 */
package de.belnoza.communication.dto.app_state;

public class LobosConfig {

    private AndroidLobosConfig android = AndroidLobosConfig.DEFAULT;

    public AndroidLobosConfig getAndroid() {
        return android;
    }

    @Override
    public String toString() {
        return "LobosConfig{" +
                "android=" + this.android +
                '}';
    }

}
