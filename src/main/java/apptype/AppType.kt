package apptype

/**
 * Differentiates between different app types.
 *
 * @property displayName the name as shown in analytics
 */
enum class AppType(val displayName: String) {
    /**
     * These display names are sent verbatim, so renaming one changes the reported analytics value.
     */
    PHONE_APP("phone app"),
    WATCH_APP("watch app"),
    PHONE_NOTIFICATION("phone notification"),
}
