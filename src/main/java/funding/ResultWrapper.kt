package funding

import app.util.monad.Option
import b50.n_2
import funding2.FundingSource

// Lifts the value into an Option.
internal object ResultWrapper : n_2<FundingSource.FundingCardPlus, Option<FundingSource.FundingCardPlus>> {
    /**
     * Always Some here; the no-data case becomes None before this runs.
     */
    override fun apply(card: FundingSource.FundingCardPlus) = Option.Some(
        card
    )
}
