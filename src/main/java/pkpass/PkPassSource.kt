package pkpass

/**
 * Where a pass was imported from; reported by onPassSourceSet.
 */
enum class PkPassSource
