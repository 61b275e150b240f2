/*
 * Holds a brand's optional name and visual plus leftover JSON fields, with value equality over all
 * three.
 */
package app.model

import offers.json.JsonValue

class Brand(
    val name: String?,
    val visual: BrandVisual?,
    val unknownFields: Map<String, JsonValue>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Brand)
            return false
        return name == other.name
                && visual == other.visual
                && unknownFields == other.unknownFields
    }

    /**
     * Combines the three fields with the usual multiply-by-31 scheme, counting null as 0, so a
     * Brand whose fields are all null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (visual?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Brand(name=$name, visual=$visual, unknownFields=$unknownFields)"
    }
}
