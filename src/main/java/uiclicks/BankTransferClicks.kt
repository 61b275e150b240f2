package uiclicks

import android.view.View
import banktransfer.BankTransferUiModel

/** The done button of the bank details: the model's onDone. */
class DoneClickListener(private val id: Int, private val model: BankTransferUiModel) : View.OnClickListener {
    override fun onClick(v: View?) = model.onDone()
}

/** The learn-more link of the bank details: the model's onLearnMore. */
class LearnMoreClickListener(private val id: Int, private val model: BankTransferUiModel) : View.OnClickListener {
    override fun onClick(v: View?) = model.onLearnMore()
}
