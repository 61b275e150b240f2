/*
 * Holds one parsed element: its ai code, data text, optional title and unit.
 */
package barcode.rx

data class ParsedElement(val ai: String, var data: String = "", val dataTitle: String?, var unit: String = "")
