/*
 * Transformation holding a required, non-null CaseType value.
 */
package card.barcode

data class ChangeCaseTransformation(val case: CaseType): Transformation()
