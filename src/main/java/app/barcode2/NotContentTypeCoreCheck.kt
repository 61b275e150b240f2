/*
 * CoreCheck wrapping one ContentTypeCheck, whose own equals and hashCode decide this class's
 * equality and hash.
 */
package app.barcode2

class NotContentTypeCoreCheck(val check: ContentTypeCheck) : CoreCheck() {
    override fun equals(other: Any?): Boolean = this === other || other is NotContentTypeCoreCheck && check == other.check

    override fun hashCode(): Int = check.hashCode()

    override fun toString(): String = "NotContentTypeCoreCheck(check=$check)"
}
