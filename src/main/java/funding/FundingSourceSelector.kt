/*
 * Combines the funding cards, the optional bank account and the synced preference into the
 * preferred funding source.
 */
package funding

import app.model.FundingSourcePreference
import app.sync6.SyncedData
import app.util.monad.Option
import funding2.FundingSource
import io.reactivex.rxjava3.functions.Function3

internal object FundingSourceSelector :
    Function3<List<FundingSource.FundingCardPlus>, Option<FundingSource.BankAccount>, SyncedData<FundingSourcePreference?>, Option<FundingSource>> {
    override fun apply(
        cards: List<FundingSource.FundingCardPlus>,
        bankAccount: Option<FundingSource.BankAccount>,
        preference: SyncedData<FundingSourcePreference?>
    ): Option<FundingSource> {
        // Without synced preference data, nothing is chosen.
        val value = preference.data ?: return Option.None
        val refIdentifier = value.fundingSourceReference?.identifier
        // Stays null without a bank account; a preference with a null identifier then equals it.
        val userAccountId = bankAccount.getOrNull()?.userBankAccount?.path?.id
        // Differing ids mean the preference names a card, and the first card with that path id is
        // chosen; no match gives no choice.
        if (refIdentifier != userAccountId) {
            return Option.of(cards.firstOrNull { it.fundingCard.path.id == refIdentifier })
        }
        // Equal ids give the bank account, which is None when both ids are null.
        return bankAccount
    }
}
