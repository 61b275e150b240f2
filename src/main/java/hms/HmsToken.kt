package beltavik

/**
 * Typed as BeltaVikToken in code but held as the bare String value at runtime.
 */
@JvmInline
value class BeltaVikToken(val value: String)
