/*
 * Keeps each entry that is an Option holding a PredefinedProvider, unwrapped; entries that are not
 * Options, or whose Option yields anything else, are dropped.
 */
package prideza

import app.util.monad.Option
import b50.n_2
import dto.json.ResourceProvider

object CollectStoreCards : n_2<Array<Any>, List<ResourceProvider.PredefinedProvider>> {
    override fun apply(entries: Array<Any>): List<ResourceProvider.PredefinedProvider> {
        return entries.mapNotNull { (it as? Option<*>)?.getOrNull() as? ResourceProvider.PredefinedProvider }
    }
}
