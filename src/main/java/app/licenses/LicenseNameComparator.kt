package app.licenses

/**
 * Orders licence entries by library name, ignoring case.
 */
class LicenseNameComparator : Comparator<LicenseItem> {
    override fun compare(first: LicenseItem, second: LicenseItem): Int =
        first.libraryName.compareTo(second.libraryName, ignoreCase = true)
}
