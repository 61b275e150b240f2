/*
 * One GS1 element: its identifier and title, with mutable data and unit.
 */
package barcode.scan

data class ParsedElement(
    val ai: String,
    var data: String = "",
    val dataTitle: String,
    var unit: String = ""
)
