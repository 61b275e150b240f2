/*
 * Immutable value pairing a correlation id with a log level, serialized under the dg.b_2 keys
 * "correlationId" and "loglevel". Equality compares both fields through l_2.a, and hashCode mixes
 * the same two fields so that equal objects hash alike.
 */
package app.logging;

import o60.l_2;

public final class CkoMetadata {

    @dg.b_2("correlationId")
    public final String correlationId;

    @dg.b_2("loglevel")
    public final String logLevel;

    public CkoMetadata(String correlationId, String logLevel) {
        this.correlationId = correlationId;
        this.logLevel = logLevel;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CkoMetadata) {
                var dto = (CkoMetadata)other;
                if (l_2.a(this.correlationId, dto.correlationId) && l_2.a(this.logLevel, dto.logLevel)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String internalStateHash = this.correlationId;
        // Null fields count as 0 and the first is weighted by 31, so with both fields null the
        // hash is 0.
        int result = (internalStateHash != null ? internalStateHash.hashCode() : 0) * 31;
        internalStateHash = this.logLevel;
        return result + (internalStateHash != null ? internalStateHash.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The printed label reads CkoMetadataDTO, not the class name.
        builder.append("CkoMetadataDTO(correlationId=");
        builder.append(this.correlationId);
        builder.append(", logLevel=");
        builder.append(this.logLevel);
        builder.append(")");
        return builder.toString();
    }
}
