package funding

import app.model.VirtualBankAccount
import app.sync6.SyncedData
import app.util.monad.Option
import util.nonNullPair
import b50.n_2
import funding2.FundingSource
import x40.f_2

internal object VirtualBankAccountMapper :
    n_2<SyncedData<VirtualBankAccount?>, f_2<Option<FundingSource.BankAccount>>> {
    override fun apply(virtualBankAccount: SyncedData<VirtualBankAccount?>): f_2<Option<FundingSource.BankAccount>> =
        when (val account = virtualBankAccount.nonNullPair()) {
            // When nonNullPair gives null, the result is an immediate None instead of a bank
            // account.
            null -> f_2.t(Option.None)
            else -> f_2.t(
                Option.Some(FundingSource.BankAccount(account))
            )
        }
}
