/*
 * Configuration for fence radius, dwelling time and cooldown, mapped from JSON keys by Gson, with
 * built-in defaults used when a key is absent or no config is available.
 */
package de.belnoza.communication.dto.app_state;

import com.google.gson.annotations.SerializedName;

import de.belnoza.config.Config;

public class AndroidCardAssistanConfig {

    /**
     * Shared fallback instance with the same values as the field initializers: radius 100, dwell
     * 60 * 1000 = 60000 ms, cooldown taken from Config.
     */
    public static final AndroidCardAssistanConfig DEFAULT = new AndroidCardAssistanConfig(
            100,
            60 * 1000,
            Config.CARD_FENCE_JUST_USED_COOLDOWN_MS
    );

    @SerializedName("fence_radius_meters")
    private Integer fenceRadius = 100;

    @SerializedName("dwelling_time_ms")
    private Integer dwellingTime = 60 * 1000;

    @SerializedName("cooldown_ms")
    private Integer cooldown = Config.CARD_FENCE_JUST_USED_COOLDOWN_MS;

    /**
     * Gson uses this when deserializing, so any field whose key is missing from the JSON keeps its
     * initial value.
     */
    public AndroidCardAssistanConfig() { }

    public AndroidCardAssistanConfig(Integer fenceRadius, Integer dwellingTime, Integer cooldown) {
        this.fenceRadius = fenceRadius;
        this.dwellingTime = dwellingTime;
        this.cooldown = cooldown;
    }

    public Integer getFenceRadius() {
        return fenceRadius;
    }

    public Integer getDwellingTime() {
        return dwellingTime;
    }

    public Integer getCooldown() {
        return cooldown;
    }

    @Override
    public String toString() {
        return "AndroidCardAssistanConfig{" +
                "fenceRadius=" + fenceRadius +
                ", dwellingTime=" + dwellingTime +
                ", cooldown=" + cooldown +
                '}';
    }
}
