/*
 * Holds one points balance transaction record with an optional date, a BigDecimal delta,
 * description and turnover strings, and a map of extra JSON fields, all defaulting to null.
 */
package app.model

class PointsBalanceTransaction : kotlin.Any {
    val date: app.model.DateTime?
    val delta: java.math.BigDecimal?
    val description: kotlin.String?
    val turnover: kotlin.String?
    val unknownFields: kotlin.collections.Map<kotlin.String, app.schema.JsonValue>?
    constructor(date: app.model.DateTime? = null, delta: java.math.BigDecimal? = null, description: kotlin.String? = null, turnover: kotlin.String? = null, unknownFields: kotlin.collections.Map<kotlin.String, app.schema.JsonValue>? = null) {
	    this.date = date
	    this.delta = delta
	    this.description = description
	    this.turnover = turnover
	    this.unknownFields = unknownFields
    }
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
	    if (this === other) return true
	    if (other !is PointsBalanceTransaction) return false
	    if (!(this.date == other.date)) return false
	    // BigDecimal equality also compares scale, so a delta of 1.0 does not equal 1.00.
	    if (!(this.delta == other.delta)) return false
	    if (!(this.description == other.description)) return false
	    if (!(this.turnover == other.turnover)) return false
	    if (!(this.unknownFields == other.unknownFields)) return false
	    return true
    }
    /**
     * Yields 923521*dateHash + 29791*deltaHash + 961*descriptionHash + 31*turnoverHash + mapHash,
     * using 0 for null fields and wrapping on Int overflow.
     */
    override fun hashCode(): kotlin.Int {
	    var n = 0
	    n = 31*(n + (this.date?.hashCode() ?: 0))
	    n = 31*(n + (this.delta?.hashCode() ?: 0))
	    n = 31*(n + (this.description?.hashCode() ?: 0))
	    n = 31*(n + (this.turnover?.hashCode() ?: 0))
	    n = n + (this.unknownFields?.hashCode() ?: 0)
	    return n
    }
    override fun toString(): kotlin.String {
	    // Null fields print as null, and delta uses BigDecimal.toString, which may show exponent
	    // notation such as 1E+3.
	    var sb: StringBuilder = StringBuilder().append("PointsBalanceTransaction(date=").append(this.date)
		.append(", delta=").append(this.delta)
		.append(", description=").append(this.description)
		.append(", turnover=").append(this.turnover)
		.append(", unknownFields=")
	    sb.append(this.unknownFields).append(")")
	    return sb.toString()
    }
}
