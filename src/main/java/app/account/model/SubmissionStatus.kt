/*
 * Statuses a submission can report, each with a lowercase readable label.
 */
package app.account.model

enum class SubmissionStatus(val label: String) {
    SUBMITTED("submitted"),
    PROCESSING("processing"),
    REJECTED("rejected"),
    FAILED("failed");
}
