/*
 * Computes the intent stack InitActivity launches by merging the normal routing from normalIntents
 * with the migration wall state from wallState. Both are started concurrently on
 * Dispatchers.Default. The routing is awaited first and returned untouched if it already opens
 * RenviZaActivity. Otherwise the wall state either replaces the stack with a single
 * RenviZaActivity intent, appends one on top, or leaves the stack as it is.
 */
package app.init

import account.DisplaySource
import android.content.Intent
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaActivity
import de.belnoza.ui.main.InitActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import wall.migration.BlockingState
import wall.migration.MigrationState

internal suspend fun InitActivity.createIntentRouting(intent: Intent?): Array<Intent> {
    return coroutineScope {
        val wallState = async(Dispatchers.Default) { wallState() }
        val intents = async(Dispatchers.Default) { normalIntents(intent) }

        var normalIntents = intents.await()

        for (n in normalIntents) {
            // Matching on the component class name keeps a second wall from being added when the
            // routing already leads to RenviZaActivity.
            if (n.component?.className == RenviZaActivity::class.java.name) {
                return@coroutineScope normalIntents
            }
        }

        // blocking walls replace the routing, other walls are shown on top of it
        normalIntents = when (val w = wallState.await()) {
            is MigrationState.Migration -> when (val b = w.blockingState) {
                is BlockingState.Blocking -> arrayOf(
                    RenviZaActivity.IntentFactory.createIntent(
                        this@createIntentRouting,
                        DisplaySource.DEFAULT
                    )
                )
                is BlockingState.Dismissible -> if (b.shouldSkipWall) {
                    // With shouldSkipWall true the routing stays exactly as computed.
                    normalIntents
                } else {
                    // Appending puts the wall last, so it opens above the routed screens; for
                    // example, [Main, Share] becomes [Main, Share, RenviZa].
                    normalIntents + RenviZaActivity.IntentFactory.createIntent(
                        this@createIntentRouting,
                        DisplaySource.DEFAULT
                    )
                }
            }

            is MigrationState.Registration -> when (val b = w.blockingState) {
                is BlockingState.Blocking -> arrayOf(
                    RenviZaActivity.IntentFactory.createIntent(
                        this@createIntentRouting,
                        DisplaySource.DEFAULT
                    )
                )
                is BlockingState.Dismissible -> if (b.shouldSkipWall) {
                    normalIntents
                } else {
                    normalIntents + RenviZaActivity.IntentFactory.createIntent(
                        this@createIntentRouting,
                        DisplaySource.DEFAULT
                    )
                }
            }

            is MigrationState.Farewell -> {
                // Farewell always adds the wall on top and has no blocking check.
                normalIntents + RenviZaActivity.IntentFactory.createIntent(
                    this@createIntentRouting,
                    DisplaySource.DEFAULT
                )
            }

            is MigrationState.PostMigration -> {
                // After migration the routing is dropped and only the wall is launched.
                arrayOf(
                    RenviZaActivity.IntentFactory.createIntent(
                        this@createIntentRouting,
                        DisplaySource.DEFAULT
                    )
                )
            }

            is MigrationState.None -> {
                normalIntents
            }
        }

        // Holds whichever array the wall branch chose, and this is the coroutineScope result.
        normalIntents
    }
}
