/*
 * Enum naming which side reported the properties, each with a lowercase label.
 */
package payment.device

enum class ReporterSource {
    BACKEND("backend"),
    CLIENT("client");

    val label: String

    constructor(label: String) {
        this.label = label
    }
}
