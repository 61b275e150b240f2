/*
 * Turns a synced virtual bank account entry into a stream holding an optional logo.
 */
package app.funding

import Bk.f_2
import Fk.n_2
import app.cardtype.HashUtils
import app.funding.model.CardLogo
import app.model.VirtualBankAccount
import common.monad.Option
import sync.SyncedData

object VirtualBankAccountLogoMapper : n_2<SyncedData<VirtualBankAccount>, f_2<Option<CardLogo>>> {
    override fun apply(virtualBankAccount: SyncedData<VirtualBankAccount>): f_2<Option<CardLogo>> {
        // If HashUtils finds no account, the result is an empty option; otherwise the account
        // becomes a VirtualBankAccountLogo.
        val account = HashUtils.findBankAccount(virtualBankAccount)
        return if (account == null) {
            f_2.u(Option.none())
        } else {
            f_2.u(Option.some(CardLogo.VirtualBankAccountLogo(account)))
        }
    }
}
