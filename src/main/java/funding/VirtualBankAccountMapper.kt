/*
 * Turns a loaded virtual bank account into a one-item Flowable of Option, so it can be used
 * directly as a switchMap function.
 */
package funding

import app.model.VirtualBankAccount
import app.sync6.SyncedData
import app.util.monad.Option
import util.nonNullPair
import io.reactivex.rxjava3.functions.Function
import funding2.FundingSource
import io.reactivex.rxjava3.core.Flowable

internal object VirtualBankAccountMapper :
    Function<SyncedData<VirtualBankAccount?>, Flowable<Option<FundingSource.BankAccount>>> {
    override fun apply(virtualBankAccount: SyncedData<VirtualBankAccount?>): Flowable<Option<FundingSource.BankAccount>> =
        when (val account = virtualBankAccount.nonNullPair()) {
            null -> Flowable.just(Option.None)
            else -> Flowable.just(
                Option.Some(FundingSource.BankAccount(account))
            )
        }
}
