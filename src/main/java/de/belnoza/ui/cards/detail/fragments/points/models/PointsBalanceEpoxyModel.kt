/*
 * Shows a points balance card: the localized level state, the current points, an optional lifetime
 * total, an expiry notice and up to three of the newest transactions, with a button that runs the
 * given action. All display work happens in bindHolder, which reads the balance and writes the
 * holder's views in turn. Incomplete expiry data makes bindHolder hide the whole model rather than
 * just the notice. Equality and hashing use only id and balance, so a different context, style
 * provider or action does not make two models unequal.
 */
package de.belnoza.ui.cards.detail.fragments.points.models

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import java.text.DecimalFormat
import java.util.Calendar

import kotlin.math.roundToInt

import common.BaseEpoxyHolder
import common.BaseEpoxyModel
import common.Colors
import common.DateHelper
import common.PointsBalance
import common.StyleProvider
import common.Transaction
import common.TransactionView
import common.localize
import de.belnoza.R

class PointsBalanceEpoxyModel(
    private val id: String,
    private val context: Context,
    private val balance: PointsBalance,
    private val styleProvider: StyleProvider,
    private val action: () -> Unit
) : BaseEpoxyModel<PointsBalanceEpoxyModel.PointsBalanceHolder>() {

    /**
     * At most two fraction digits are kept and trailing zeros are dropped, so 12.0 gives "12",
     * 12.5 gives "12.5" and 3.456 gives "3.46".
     */
    private val decimalFormat = DecimalFormat("#.##")

    init {
        this.id(id)
    }

    override fun getDefaultLayout(): Int = R.layout.model_point_card_balance

    override fun bind(holder: PointsBalanceHolder) {
        holder.bindHolder()
    }

    override fun createNewHolder(): PointsBalanceHolder {
        return PointsBalanceHolder()
    }

    private fun PointsBalanceHolder.bindHolder() {
        title.text = balance.memberLevel.state.localize()
        showTransactionsButton.setTextColor(styleProvider.getTextColor())
        showTransactionsButton.setOnClickListener { action() }

        pointsBalance.setTextColor(styleProvider.getTextColor())
        // remove decimal if not needed
        pointsBalance.text =
            balance.points.toFloat().let {
                // A whole value has no remainder after dividing by 1, so 150.0 shows as "150"
                // while 150.5 keeps its decimal. The check runs on the Float conversion, not on
                // the original number.
                if (it % 1 == 0f) {
                    it.roundToInt().toString()
                } else {
                    it.toString()
                }
            }

        // show lifetime balance only if it is not zero
        tvLifetimeBalance.apply {
            val lifeTime = balance.lifetime
            // Values whose magnitude is below 0.0001 count as zero. Both those values and a null
            // lifetime set the view to GONE, so it takes no space in the layout.
            if (lifeTime != null && lifeTime.abs().toFloat() >= 0.0001) {
                visibility = View.VISIBLE
                text = lifeTime.toFloat().let {
                    if (it % 1 == 0f) {
                        it.roundToInt().toString()
                    } else {
                        it.toString()
                    }
                }
            } else {
                visibility = View.GONE
            }
        }

        // set balance expiring information
        balanceExpiringInformation.apply {
            // The notice needs both a parseable expiry date and an expiring-points amount. If
            // either one is null, the else branch hides the entire model.
            val expiryTimestamp = balance.expiry?.date?.let(DateHelper::parse)
            val points = balance.expiringPoints?.toDouble()
            // check if this information is valid
            if (expiryTimestamp != null && points != null) {
                // shows this model
                this@PointsBalanceEpoxyModel.show()
                val expiringDate = DateHelper.format(expiryTimestamp)
                val statusText = balance.memberLevel.state.localize()
                val formattedPoints = decimalFormat.format(points)
                text = context.getString(
                    R.string.points_balance_expiring_text_template,
                    formattedPoints,
                    statusText,
                    expiringDate
                )
                // The warning color is used when the expiry comes before the date one month from
                // now, and that includes dates already past. For example, an expiry on the 20th is
                // colored as a warning when today is the 5th of the previous month, because one
                // month ahead is then the 5th of the expiry's month, which is later than the 20th.
                val oneMonthInFuture = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }
                val expiringDateCalendar = Calendar.getInstance()
                    .apply { timeInMillis = expiryTimestamp }
                // color accordingly if the balance would expire in the next month.
                val color = Colors.resolve(
                    context,
                    if (oneMonthInFuture.after(expiringDateCalendar)) {
                        R.color.colorAdditionalWarning
                    } else {
                        R.color.colorAdditional
                    }
                )
                setTextColor(color)
            } else {
                // hides this model
                this@PointsBalanceEpoxyModel.hide()
            }
        }

        // newest transactions first
        val transactions = (balance.transactions ?: emptyList())
            .sortedByDescending { it.date.value }

        // There are three fixed slots for the newest transactions. getOrNull yields null for any
        // slot past the end of the list, so two transactions leave the third view hidden.
        bindTransaction(transactionView1, transactions.getOrNull(0))
        bindTransaction(transactionView2, transactions.getOrNull(1))
        bindTransaction(transactionView3, transactions.getOrNull(2))

        showTransactionsLayout.apply {
            // The show-all row appears only when some transactions did not fit into the three
            // slots. With exactly three transactions, it stays GONE.
            visibility = if (transactions.size > 3) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    inner class PointsBalanceHolder : BaseEpoxyHolder() {
        @BindView(R.id.balanceTitle)
        lateinit var title: TextView
        @BindView(R.id.pointsBalance)
        lateinit var pointsBalance: TextView
        @BindView(R.id.tvLifetimeBalance)
        lateinit var tvLifetimeBalance: TextView
        @BindView(R.id.balanceExpiringInformation)
        lateinit var balanceExpiringInformation: TextView
        @BindView(R.id.transactionView1)
        lateinit var transactionView1: TransactionView
        @BindView(R.id.transactionView2)
        lateinit var transactionView2: TransactionView
        @BindView(R.id.transactionView3)
        lateinit var transactionView3: TransactionView
        @BindView(R.id.tvShowAllTransactions)
        lateinit var showTransactionsButton: Button
        @BindView(R.id.showAllTransactionsLayout)
        lateinit var showTransactionsLayout: LinearLayout
    }

    /**
     * Only id and balance are compared, on top of the class check and the base model's equality.
     * hashCode combines the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as PointsBalanceEpoxyModel

        if (id != other.id) return false
        if (balance != other.balance) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + balance.hashCode()
        return result
    }

    companion object {
        /**
         * A null transaction sets the view to GONE and returns before any fields are written. A
         * hidden view therefore keeps whatever date, points and title it had before.
         */
        private fun bindTransaction(view: TransactionView, transaction: Transaction?) {
            view.apply {
                visibility = if (transaction == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                if (transaction == null) return

                date = transaction.date.value
                transactionPoints = transaction.points.toFloat()
                title = transaction.title
            }
        }
    }
}
