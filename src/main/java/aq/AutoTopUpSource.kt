package aq

/**
 * Where the auto top-up (or budget) screen was opened from; passed as the "auto_top_up_open_source" extra.
 */
enum class AutoTopUpSource {
    PAYMENT_CARD_SETTINGS
}
