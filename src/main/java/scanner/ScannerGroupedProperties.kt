package scanner

/**
 * Scanner configurations
 */
data class ScannerGroupedProperties(
    val scannerVisibleDuration: Double? = null,
)
