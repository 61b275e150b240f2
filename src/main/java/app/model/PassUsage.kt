/*
 * Holds one pass usage record: an optional GPS location, an optional time and a map of extra JSON
 * fields, all nullable and defaulting to null, with value-based equality, hashing and a readable
 * text form.
 */
package app.model

class PassUsage : kotlin.Any {
    val gpsLocation: app.model.Location2?
    val time: app.model.DateTime?
    val unknownFields: kotlin.collections.Map<kotlin.String, app.schema.JsonValue>?
    constructor(gpsLocation: app.model.Location2? = null, time: app.model.DateTime? = null, unknownFields: kotlin.collections.Map<kotlin.String, app.schema.JsonValue>? = null) {
	    this.gpsLocation = gpsLocation
	    this.time = time
	    this.unknownFields = unknownFields
    }
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
	    if (this === other) return true
	    if (other !is PassUsage) return false
	    if (!(this.gpsLocation == other.gpsLocation)) return false
	    if (!(this.time == other.time)) return false
	    if (!(this.unknownFields == other.unknownFields)) return false
	    return true
    }
    /**
     * Yields 961*gpsHash + 31*timeHash + mapHash, with 0 for any null field and Int overflow
     * wrapping, so an all-null instance hashes to 0.
     */
    override fun hashCode(): kotlin.Int {
	    var n = 0
	    n = 31*(n + (this.gpsLocation?.hashCode() ?: 0))
	    n = 31*(n + (this.time?.hashCode() ?: 0))
	    n = n + (this.unknownFields?.hashCode() ?: 0)
	    return n
    }
    override fun toString(): kotlin.String {
	    // Labels the gpsLocation field as gps_location in the output, and null fields print as
	    // null.
	    var sb: StringBuilder = StringBuilder().append("PassUsage(gps_location=").append(this.gpsLocation)
		.append(", time=").append(this.time)
		.append(", unknownFields=")
	    sb.append(this.unknownFields).append(")")
	    return sb.toString()
    }
}
