/*
 * Maps each FundingCardPlus to Option.Some so it matches the Option.None emitted for a card
 * without data.
 */
package funding

import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function
import funding2.FundingSource

// Lifts the value into an Option.
internal object ResultWrapper : Function<FundingSource.FundingCardPlus, Option<FundingSource.FundingCardPlus>> {
    override fun apply(card: FundingSource.FundingCardPlus) = Option.Some(
        card
    )
}
