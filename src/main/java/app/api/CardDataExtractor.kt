/*
 * Maps an optional pair of loyalty card and card inputs to whether that option is defined; the
 * pair's nullable parts are not inspected.
 */
package app.api

import app.util.monad.Option
import b50.n_2
import app.model.LoyaltyCard
import model.LoyaltyCardInput

internal object CardDataExtractor : n_2<Option<Pair<LoyaltyCard?, List<LoyaltyCardInput>?>>, Boolean>
{
    override fun apply(it: Option<Pair<LoyaltyCard?, List<LoyaltyCardInput>?>>): Boolean =
            it.isDefined
}
