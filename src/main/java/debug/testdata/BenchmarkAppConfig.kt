package debug.testdata

/**
 * Build flags: whether this is a benchmark build and which API endpoints it uses.
 */
data class BenchmarkAppConfig(
    val isBenchmarkApp: Boolean,
    val isAlternativeEnabled: Boolean,
    val isDefaultEnabled: Boolean
)
