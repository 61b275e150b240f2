/*
 * Record of one log entry: product version, environment, app package name and version, install id,
 * device name, platform, OS version, and an event map. Each is serialized under the dg.b_2 key
 * equal to its field name. equals, hashCode and toString cover all nine fields in declaration
 * order, so two events are equal only when every field matches through l_2.a.
 */
package app.logging;

import o60.l_2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LogEvent {
    @dg.b_2("productVersion")
    public final String productVersion;
    @dg.b_2("environment")
    public final String environment;
    @dg.b_2("appPackageName")
    public final String appPackageName;
    @dg.b_2("appPackageVersion")
    public final String appPackageVersion;
    @dg.b_2("appInstallID")
    public final String appInstallID;
    @dg.b_2("deviceName")
    public final String deviceName;
    @dg.b_2("platform")
    public final String platform;
    @dg.b_2("osVersion")
    public final String osVersion;
    /**
     * Declared as Map but filled from the LinkedHashMap constructor argument, so entries keep
     * their insertion order when iterated or printed.
     */
    @dg.b_2("event")
    public final Map<String, Object> event;

    public LogEvent(String productVersion, String environment, String appPackageName, String appPackageVersion, String appInstallID, String deviceName, String platform, String osVersion, LinkedHashMap event) {

        this.productVersion = productVersion;
        this.environment = environment;
        this.appPackageName = appPackageName;
        this.appPackageVersion = appPackageVersion;
        this.appInstallID = appInstallID;
        this.deviceName = deviceName;
        this.platform = platform;
        this.osVersion = osVersion;
        // The caller's map is stored without copying, so changing it later changes this event's
        // equality, hash and printed text.
        this.event = event;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LogEvent) {
                var dto = (LogEvent)other;
                // Fields are compared in declaration order, and the check stops at the first
                // mismatch.
                if (l_2.a(this.productVersion, dto.productVersion) && l_2.a(this.environment, dto.environment) && l_2.a(this.appPackageName, dto.appPackageName) && l_2.a(this.appPackageVersion, dto.appPackageVersion) && l_2.a(this.appInstallID, dto.appInstallID) && l_2.a(this.deviceName, dto.deviceName) && l_2.a(this.platform, dto.platform) && l_2.a(this.osVersion, dto.osVersion) && l_2.a(this.event, dto.event)) {

                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each field's hash, 0 when null, is added and the sum multiplied by 31 before the next
        // field; the event map is added last without a multiply. With only osVersion set, hash h,
        // the result is 31 times h; with only event set, it is the map's own hash.
        String internalStateHash = this.productVersion;
        int result = (internalStateHash != null ? internalStateHash.hashCode() : 0) * 31;
        internalStateHash = this.environment;
        result = (result + (internalStateHash != null ? internalStateHash.hashCode() : 0)) * 31;
        internalStateHash = this.appPackageName;
        result = (result + (internalStateHash != null ? internalStateHash.hashCode() : 0)) * 31;
        internalStateHash = this.appPackageVersion;
        result = (result + (internalStateHash != null ? internalStateHash.hashCode() : 0)) * 31;
        internalStateHash = this.appInstallID;
        result = (result + (internalStateHash != null ? internalStateHash.hashCode() : 0)) * 31;
        internalStateHash = this.deviceName;
        result = (result + (internalStateHash != null ? internalStateHash.hashCode() : 0)) * 31;
        internalStateHash = this.platform;
        result = (result + (internalStateHash != null ? internalStateHash.hashCode() : 0)) * 31;
        internalStateHash = this.osVersion;
        result = (result + (internalStateHash != null ? internalStateHash.hashCode() : 0)) * 31;
        // The map's hash depends on its entries, so mutating it while the event sits in a hashed
        // collection leaves the event stored under its old hash.
        Map internalStateHash1 = this.event;
        return result + (internalStateHash1 != null ? internalStateHash1.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The label reads LogEventDTO, not the class name, and the map prints through its own
        // toString.
        builder.append("LogEventDTO(productVersion=");
        builder.append(this.productVersion);
        builder.append(", environment=");
        builder.append(this.environment);
        builder.append(", appPackageName=");
        builder.append(this.appPackageName);
        builder.append(", appPackageVersion=");
        builder.append(this.appPackageVersion);
        builder.append(", appInstallID=");
        builder.append(this.appInstallID);
        builder.append(", deviceName=");
        builder.append(this.deviceName);
        builder.append(", platform=");
        builder.append(this.platform);
        builder.append(", osVersion=");
        builder.append(this.osVersion);
        builder.append(", event=");
        builder.append(this.event);
        builder.append(")");
        return builder.toString();
    }
}
