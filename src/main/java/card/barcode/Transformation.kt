/*
 * Sealed base for transformation types; subclasses must share this module and package, so a when
 * over it can be exhaustive.
 */
package card.barcode

sealed class Transformation
