package analytics.wear

/**
 * The analytics events the watch app reports to the phone, named by the last segment of the
 * message path ("event/<...>/app_start", "card_open", "pass_open"); NONE for any other name.
 */
enum class WearEventKind {
    APP_START,
    CARD_OPEN,
    PASS_OPEN,
    NONE,
}
