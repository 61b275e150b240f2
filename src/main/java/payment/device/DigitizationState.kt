/*
 * Enum of digitization stages, each with a label equal to its lowercased name, with underscores
 * turned into spaces.
 */
package payment.device

enum class DigitizationState {
    INITIATED("initiated"),
    COMPLETED("completed"),
    SUCCEEDED("succeeded"),
    FATAL_GENERIC("fatal generic");

    val label: String

    constructor(label: String) {
        this.label = label
    }
}
