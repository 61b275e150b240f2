package banktransfer

/** One row of the bank details: its value, and what copying it does. */
data class BankDetail(val value: String, val onCopy: () -> Unit)

/** The bank details to top up by transfer; a null detail has no row. */
data class BankTransferUiModel(
    val iban: BankDetail?,
    val bic: BankDetail?,
    val accountNumber: BankDetail?,
    val sortCode: BankDetail?,
    val accountHolder: BankDetail?,
    val onDone: () -> Unit,
    val onLearnMore: () -> Unit,
)
