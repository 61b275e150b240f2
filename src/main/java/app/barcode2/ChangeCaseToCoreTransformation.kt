/*
 * Carries a nullable CaseType as a Transformation subtype, compared by value.
 */
package app.barcode2

data class ChangeCaseToCoreTransformation(
    val case: CaseType?
) : Transformation()
