/*
 * Makes a lazy-list key from a fixed prefix plus the item's library name.
 */
package app.licenses

internal class LicenseItemKey : (LicenseItem) -> String {
    override fun invoke(item: LicenseItem): String {
        return "${"license_settings_item_"}${item.libraryName}"
    }
}
