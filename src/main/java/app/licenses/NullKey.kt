/*
 * Returns null for every item, giving all list rows one content type.
 */
package app.licenses

internal class NullKey : (LicenseItem) -> Nothing? {
    override fun invoke(item: LicenseItem): Nothing? {
        return null
    }
}
