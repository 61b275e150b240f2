package databinding

import com.google.android.material.appbar.MaterialToolbar

/**
 * The views of layout activity_bank_account_opening that BankAccountOpeningActivity uses.
 */
class ActivityBankAccountOpeningBinding(val toolbar: MaterialToolbar)
