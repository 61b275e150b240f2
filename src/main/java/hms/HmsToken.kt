package hms

/**
 * Typed as HmsToken in code but held as the bare String value at runtime.
 */
@JvmInline
value class HmsToken(val value: String)
