/*
 * Restart lambda that calls MigrationBanner again with the captured state, actions and modifier
 * whenever Compose restarts that group.
 */
package migration.wall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaUiState

class WallContentComposable(private  val migrationState: RenviZaUiState, private val callback: RenviZaActions, private val modifier: Modifier, private val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Setting the lowest bit of changed makes MigrationBanner recompose instead of skipping;
        // the changedFlags passed in are not used.
        MigrationBanner(migrationState, callback, modifier, composer, updateChangedFlags(changed or 1))
    }

}
