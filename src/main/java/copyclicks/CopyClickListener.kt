package copyclicks

import android.view.View
import banktransfer.BankDetail

/** The copy button of a bank detail row: the detail's onCopy. */
class CopyClickListener(private val id: Int, private val detail: BankDetail) : View.OnClickListener {
    override fun onClick(v: View?) = detail.onCopy()
}
