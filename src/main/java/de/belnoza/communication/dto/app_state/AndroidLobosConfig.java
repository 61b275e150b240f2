/*
 * Holds two Android lobos timing values in milliseconds, a dwelling time and a cooldown, read from
 * the JSON keys "dwelling_time_ms" and "cooldown_ms". The no-arg constructor and DEFAULT both take
 * their values from Config.INSTANCE, so a parsed object missing a key keeps the configured value.
 */
package de.belnoza.communication.dto.app_state;

import de.belnoza.config.Config;

import com.google.gson.annotations.SerializedName;

public class AndroidLobosConfig {

    /**
     * Built once when the class is initialised, so it holds the Config values read at that moment.
     */
    public static final AndroidLobosConfig DEFAULT = new AndroidLobosConfig(
            Config.INSTANCE.getLOBOS_FENCE_LOITERING_PERIOD_MS(),
            Config.INSTANCE.getLOBOS_FENCE_JUST_USED_COOLDOWN_MS());

    @SerializedName(value = "cooldown_ms")
    private Long coolDownMillis;

    @SerializedName(value = "dwelling_time_ms")
    private Long dwellingTimeMillis;

    public AndroidLobosConfig() {
        this.dwellingTimeMillis = Config.INSTANCE.getLOBOS_FENCE_LOITERING_PERIOD_MS();
        this.coolDownMillis = Config.INSTANCE.getLOBOS_FENCE_JUST_USED_COOLDOWN_MS();
    }

    public AndroidLobosConfig(Long dwellingTimeMillis, Long coolDownMillis) {
        this.dwellingTimeMillis = dwellingTimeMillis;
        this.coolDownMillis = coolDownMillis;
    }

    public Long getCoolDownMillis() {
        return coolDownMillis;
    }

    /**
     * Integer division truncates, so 1500 ms gives 1 s; the Long is unboxed first, so a null value
     * throws NullPointerException.
     */
    public Long getCoolDownSeconds() {
        return coolDownMillis / 1000L;
    }

    public Long getDwellingTimeMillis() {
        return dwellingTimeMillis;
    }

    public Long getDwellingTimeSeconds() {
        return dwellingTimeMillis / 1000L;
    }

    @Override
    public String toString() {
        return "AndroidLobosConfig{" +
                ", dwellingTimeMillis=" + this.dwellingTimeMillis +
                ", coolDownMillis=" + this.coolDownMillis +
                '}';
    }

}
