package migrationreminder

/**
 * The day a migration reminder is scheduled for.
 */
enum class ReminderDay {
    TODAY,
    TOMORROW,
    OTHER
}
