/*
 * Check whose only parameter string defaults to null, so it can be built without arguments.
 */
package card.barcode

data class NotManualInputCoreCheck(val parameter: String? = null): Check()
