/*
 * Where a migration wall display came from; value is the tracked string.
 */
package analytics.migration

enum class RenviZaSource(val value: String) {
    DEEPLINK("deeplink"),
    REMIND_ME_NOTIFICATION("remind_me_notification"),
    BANNER("banner"),
    DEFAULT("default"),
    CAMPAIGN("campaign")
}
