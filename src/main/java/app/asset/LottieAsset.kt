package app.asset

/**
 * Lottie animations that hints name by key; HintView maps each to its raw resource.
 */
enum class LottieAsset {
    LIST_HINT_ADD_CARD,
    LIST_HINT_NOTIFICATION,
}
