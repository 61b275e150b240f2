package wall.migration

/**
 * Visual variant of the migration wall.
 */
enum class SettingsUiState {
    VISUAL_CLASSIC,
}
