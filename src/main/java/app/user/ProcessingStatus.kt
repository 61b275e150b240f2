package app.user

/**
 * The status of processing of some type of instruction.
 */
enum class ProcessingStatus(val label: String) {
    /**
     * Labels are the constant names lowercased; there is no success state.
     */
    SUBMITTED("submitted"),
    PROCESSING("processing"),
    REJECTED("rejected"),
    FAILED("failed"),
}
