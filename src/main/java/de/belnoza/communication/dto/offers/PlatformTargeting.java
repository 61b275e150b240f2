/*
 * Immutable targeting rule for one platform: a name plus minimum and maximum app and OS versions,
 * all kept as strings from JSON. Every instance field is final and set only by the constructor,
 * and no version parsing or comparison happens here.
 */
package de.belnoza.communication.dto.offers;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PlatformTargeting implements Serializable {

    private static final long serialVersionUID = 3023894428795544L;

    @SerializedName(value = "name")
    private final String name;

    @SerializedName(value = "min_app_version")
    private final String minAppVersion;

    @SerializedName(value = "max_app_version")
    private final String maxAppVersion;

    @SerializedName(value = "min_os_version")
    private final String minOsVersion;

    @SerializedName(value = "max_os_version")
    private final String maxOsVersion;

    /**
     * Arguments run name, then minimum and maximum app version, then minimum and maximum OS
     * version; with five adjacent String parameters, a swapped pair would still compile.
     */
    public PlatformTargeting(String name, String minAppVersion, String maxAppVersion, String minOsVersion, String maxOsVersion)
    {
        this.name=name;
        this.minAppVersion=minAppVersion;
        this.maxAppVersion=maxAppVersion;
        this.minOsVersion=minOsVersion;
        this.maxOsVersion=maxOsVersion;
    }

    /**
     * Each value is printed inside quotes, so a null version shows as 'null'.
     */
    @Override
    public String toString() {
        return "TargetingPlatform{" +
                "name='" + this.name + '\'' +
                ", minAppVersion='" + this.minAppVersion + '\'' +
                ", maxAppVersion='" + this.maxAppVersion + '\'' +
                ", minOsVersion='" + this.minOsVersion + '\'' +
                ", maxOsVersion='" + this.maxOsVersion + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public String getMinAppVersion() {
        return minAppVersion;
    }

    public String getMaxAppVersion() {
        return maxAppVersion;
    }

    public String getMinOsVersion() {
        return minOsVersion;
    }

    public String getMaxOsVersion() {
        return maxOsVersion;
    }

}
