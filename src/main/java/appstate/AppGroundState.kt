package appstate

/**
 * Where the app was when a wallet event arrived: in front, in the background, or with no task of
 * it left (killed). PayActivity receives it as the ordinal in APP_GROUND_STATE_EXTRA.
 */
enum class AppGroundState {
    FOREGROUND,
    BACKGROUND,
    KILLED
}
