/*
 * Envelope whose serialized keys specversion, id, type, source, time and data match the
 * CloudEvents attribute names, with a LogEvent as payload and an added cko key for CkoMetadata.
 * The constructor fixes the spec version to "1.0" and insists only on type and source. equals,
 * hashCode and toString cover all seven fields and include the nested LogEvent and CkoMetadata.
 */
package app.logging;

import o60.l_2;

public final class LoggingCloudEvent {

    @dg.b_2("specversion")
    public final String specVersion;
    @dg.b_2("id")
    public final String eventId;
    @dg.b_2("type")
    public final String eventType;
    @dg.b_2("source")
    public final String eventSource;
    @dg.b_2("time")
    public final String eventTime;
    @dg.b_2("data")
    public final LogEvent eventData;
    @dg.b_2("cko")
    public final CkoMetadata ckoMetadata;

    public LoggingCloudEvent(String id, String type, String source, String time, LogEvent data, CkoMetadata ckoMetadata) {
        super();
        // type is checked before source, so when both are null l_2.q receives "type". id, time,
        // data and ckoMetadata may be null.
        if (type != null) {
            if (source != null) {
                // specVersion is not a parameter, so every instance carries "1.0" and two events
                // can differ only in the other six fields.
                this.specVersion = "1.0";
                this.eventId = id;
                this.eventType = type;
                this.eventSource = source;
                this.eventTime = time;
                this.eventData = data;
                this.ckoMetadata = ckoMetadata;
                return;
            }
            l_2.q("source");
            throw null;
        } else {
            l_2.q("type");
            throw null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LoggingCloudEvent) {
                LoggingCloudEvent dto;
                dto = (LoggingCloudEvent) o;
                if (l_2.a(this.specVersion, dto.specVersion) && l_2.a(this.eventId, dto.eventId) && l_2.a(this.eventType, dto.eventType) && l_2.a(this.eventSource, dto.eventSource) && l_2.a(this.eventTime, dto.eventTime) && l_2.a(this.eventData, dto.eventData) && l_2.a(this.ckoMetadata, dto.ckoMetadata)) {
                    return true;
                }
            }

            // An object of another type, including null, falls through to false.
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based mixing as LogEvent. The constant "1.0" is the first term, so it
        // shifts every hash by the same amount, and a null id, time, data or cko adds 0.
        String internalStateHash = this.specVersion;
        int result = (internalStateHash != null ? internalStateHash.hashCode() : 0) * 31;
        internalStateHash = this.eventId;
        result = (result + (internalStateHash != null ? internalStateHash.hashCode() : 0)) * 31;
        internalStateHash = this.eventType;
        result = (result + (internalStateHash != null ? internalStateHash.hashCode() : 0)) * 31;
        internalStateHash = this.eventSource;
        result = (result + (internalStateHash != null ? internalStateHash.hashCode() : 0)) * 31;
        internalStateHash = this.eventTime;
        result = (result + (internalStateHash != null ? internalStateHash.hashCode() : 0)) * 31;
        LogEvent internalStateHash1 = this.eventData;
        result = (result + (internalStateHash1 != null ? internalStateHash1.hashCode() : 0)) * 31;
        CkoMetadata internalStateHash2 = this.ckoMetadata;
        return result + (internalStateHash2 != null ? internalStateHash2.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Labels use the serialized key names id, type, source, time, data and cko rather than the
        // field names, and the class label reads LoggingCloudEventDTO.
        builder.append("LoggingCloudEventDTO(specVersion=");
        builder.append(this.specVersion);
        builder.append(", id=");
        builder.append(this.eventId);
        builder.append(", type=");
        builder.append(this.eventType);
        builder.append(", source=");
        builder.append(this.eventSource);
        builder.append(", time=");
        builder.append(this.eventTime);
        builder.append(", data=");
        builder.append(this.eventData);
        builder.append(", cko=");
        builder.append(this.ckoMetadata);
        builder.append(")");
        return builder.toString();
    }

}
