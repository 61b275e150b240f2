/*
 * Holds one migration step's completion flag plus its title and description string resources.
 */
package migration.wall

import androidx.annotation.StringRes

internal data class MigrationStep(
  val isCompleted: Boolean,
  @StringRes val title: Int,
  @StringRes val description: Int
)
