/*
 * Carries a required CaseType as a Transformation; the data class compares instances by value.
 */
package app.barcode2

data class ChangeCaseTransformation(
    val case: CaseType
) : Transformation()
