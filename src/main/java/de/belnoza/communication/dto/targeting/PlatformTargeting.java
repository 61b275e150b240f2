/*
 * Immutable, serializable value holding a platform name and the lower and upper bounds of app and
 * OS versions, all as plain strings. The constructor sets all five values once, and the getters
 * and toString only read them back. Each field is tagged with JsonName and a snake_case key.
 */
package de.belnoza.communication.dto.targeting;

import java.io.Serializable;

import common.JsonName;

/**
 * Targeting configuration for platform specific versions
 */
@Deprecated
public class PlatformTargeting implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 3023894428795544L;

    /**
     * Each JsonName value is the snake_case key for its field, e.g. minAppVersion is tagged
     * "min_app_version".
     */
    @JsonName(value = "name")
    private final String name;
    @JsonName(value = "min_app_version")
    private final String minAppVersion;
    @JsonName(value = "max_app_version")
    private final String maxAppVersion;
    @JsonName(value = "min_os_version")
    private final String minOsVersion;
    @JsonName(value = "max_os_version")
    private final String maxOsVersion;

    /**
     * Stores the arguments as given, with no validation. Any of them may be null, and version
     * strings are not parsed or compared here.
     */
    public PlatformTargeting(String name, String minAppVersion, String maxAppVersion, String minOsVersion, String maxOsVersion) {
        this.name = name;
        this.minAppVersion = minAppVersion;
        this.maxAppVersion = maxAppVersion;
        this.minOsVersion = minOsVersion;
        this.maxOsVersion = maxOsVersion;
    }

    @Override
    public String toString() {
        // The output starts with the label TargetingPlatform and quotes every value, so a null
        // field prints as 'null'.
        return "TargetingPlatform{" +
                "name='" + name + '\'' +
                ", minAppVersion='" + minAppVersion + '\'' +
                ", maxAppVersion='" + maxAppVersion + '\'' +
                ", minOsVersion='" + minOsVersion + '\'' +
                ", maxOsVersion='" + maxOsVersion + '\'' +
                '}';
    }

    /**
     * The platform name this targeting is meant for
     */
    public String getName() {
        return name;
    }

    /**
     * The min app version
     */
    public String getMinAppVersion() {
        return minAppVersion;
    }

    /**
     * The max app version
     */
    public String getMaxAppVersion() {
        return maxAppVersion;
    }

    /**
     * The min OS version
     */
    public String getMinOsVersion() {
        return minOsVersion;
    }

    /**
     * The max OS Version
     */
    public String getMaxOsVersion() {
        return maxOsVersion;
    }
}
