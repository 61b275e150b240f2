/*
 * Holds a migration notice's id, string-resource title and message, and time in milliseconds.
 */
package migration

import androidx.annotation.StringRes

data class MigrationNotification(
    val id: Int,
    @StringRes val title: Int,
    @StringRes val message: Int,
    val notificationTimeMillis: Long
)
