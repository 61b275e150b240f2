/*
 * Lists the card application states, each paired with a lowercase label.
 */
package app.card

enum class ApplicationState(
    val label: String
) {
    SUBMITTED(label = "submitted"),
    PROCESSING(label = "processing"),
    REJECTED(label = "rejected"),
    FAILED(label = "failed")
}
