/*
 * Check wrapping a single ContentTypeCheck value, which may be null.
 */
package card.barcode

data class NotContentTypeCoreCheck(val check: ContentTypeCheck?): Check()
