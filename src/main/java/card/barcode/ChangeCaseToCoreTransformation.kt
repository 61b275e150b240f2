/*
 * Transformation holding a CaseType that may be null, unlike ChangeCaseTransformation, which
 * requires one.
 */
package card.barcode

data class ChangeCaseToCoreTransformation(val case: CaseType?): Transformation()
