package origin

/**
 * Where a checkout or payment method choice started; reported by the checkout events.
 */
enum class Source
