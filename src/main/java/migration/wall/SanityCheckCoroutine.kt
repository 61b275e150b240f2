/*
 * Returns a suspend block that emits, in order, every value from Kl.w_2 applied to migrationState
 * into the given collector.
 */
package migration.wall

import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

fun RenviZaViewModel.sanityCheckCoroutine(collector: FlowCollector<Any?>) = suspend {
    collector.emitAll(Kl.w_2(migrationState))
}
