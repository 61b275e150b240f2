/*
 * Shows one points balance as an Epoxy model. bind fills in the title, the current balance, the
 * optional lifetime and expiring amounts, and up to three newest transactions, and tints the
 * balance, transactions and button with tintColor. The lifetime and expiring rows are set VISIBLE
 * or GONE on every bind, so a recycled holder never keeps a row from an earlier balance.
 * Transactions are sorted newest first by TransactionDateComparator. The show-all button appears
 * only when there are more than three, and the empty-state text only when there are none.
 */
package app.carddetail

import android.view.View
import android.view.ViewParent
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import app.util4.isoMillisFormatter
import app.util4.parseOffsetDateTime
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.points.PointsTransactionItemView
import app.localization.pickLocalized
import app.model.PointsBalance
import ui.mvi.ViewBindingHolder
import java.math.BigDecimal
import java.text.DecimalFormat
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar

internal class PointsBalanceModel(
        id: String,
        private val balance: PointsBalance,
        private val tintColor: Int,
        private val onShowTransactions: (() -> Unit)?
) : EpoxyModelWithHolder<PointsBalanceModel.BalanceHolder>() {

    /**
     * Allows at most two decimals and drops trailing zeros: 3.0 becomes "3" and 1.256 becomes
     * "1.26". Only the expiring amount uses it.
     */
    private val pointsFormat = DecimalFormat("#.##")

    init {
        // The caller's id becomes the Epoxy model id, so it has to be unique within its list.
        id(id)
    }

    class BalanceHolder : ViewBindingHolder() {
        val balanceTitle by bindView<MaterialTextView>(R.id.card_points_overview_balance_title)
        val balancePoints by bindView<MaterialTextView>(R.id.card_points_overview_balance_points_text_view)
        val expiringBalance by bindView<MaterialTextView>(R.id.card_points_overview_balance_expiring_text_view)
        val lifetimeBalance by bindView<MaterialTextView>(R.id.lifetime_balance_points_text_view)
        /**
         * Three fixed transaction slots. bind fills them from the first three sorted transactions
         * and passes null to any slot without one.
         */
        val transaction1 by bindView<PointsTransactionItemView>(R.id.transaction1)
        val transaction2 by bindView<PointsTransactionItemView>(R.id.transaction2)
        val transaction3 by bindView<PointsTransactionItemView>(R.id.transaction3)
        val showTransactionsButton by bindView<MaterialButton>(R.id.card_points_overview_show_transactions_button)
        val noTransactionText by bindView<MaterialTextView>(R.id.card_points_overview_no_transaction_text)
    }

    override fun bind(holder: BalanceHolder) {
        // title
        holder.balanceTitle.text = balance.spec?.name?.let { pickLocalized(it) }

        // transaction tint and show transactions button
        holder.run {
            // The transaction slots and the show-all button share the provider tint.
            listOf(
                    transaction1, transaction2, transaction3)
        }.forEach { it.setTintColor(tintColor) }

        holder.showTransactionsButton.apply {
            setBackgroundColor(tintColor)
            // With a null onShowTransactions the button still takes clicks but does nothing.
            setOnClickListener { onShowTransactions?.invoke() }
        }

        // balance text
        holder.balancePoints.setTextColor(tintColor)
        // A missing current balance is shown as 0.
        val pBalance = balance.currentBalance?.toFloat() ?: 0f
        // Whole numbers drop the fraction, so 12.0 shows as "12", while 12.5 shows as "12.5"
        // through Float.toString.
        holder.balancePoints.text =
                if (pBalance % 1f == 0f) Math.round(pBalance).toString() else pBalance.toString()

        // lifetime balance text
        holder.lifetimeBalance.apply {
            // The row is hidden when the lifetime balance is null or its magnitude is below
            // 0.0001, so a zero balance is not shown. Otherwise it uses the same whole-number rule
            // as the current balance.
            balance.lifetimeBalance?.takeIf {
                it.abs().toFloat() >= 0.0001
            }?.let(BigDecimal::toFloat)?.let {
                visibility = View.VISIBLE
                text = (if (it % 1f == 0f) Math.round(it).toString() else it.toString())
            } ?: run {
                holder.lifetimeBalance.visibility = View.GONE
            }
        }

        // The row is shown only when both the parsed expiry date and the amount are present. If
        // either is null, the run branch hides it.
        holder.expiringBalance.apply {
            (balance.expiringDate?.value?.let { parseOffsetDateTime(it) } to balance.expiringAmount?.toDouble())
                    .takeIf { (date, amount) -> date != null && amount != null }
                    ?.let {
                        visibility = View.VISIBLE
                        val (date, amount) = it
                        val formatter = isoMillisFormatter
                        // date is non-null after the takeIf check. It is moved into the device's
                        // zone before being formatted as a short localized date.
                        val dateString = date!!.atZoneSameInstant(ZoneId.systemDefault())
                                .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                        val displayString = context
                                .getString(R.string.points_label_expiring_balance,
                                        pointsFormat.format(amount),
                                        balance.spec?.name?.let { pickLocalized(it) },
                                        dateString)

                        // warning color if the balance expires within the next month
                        val expiryWarningDate = Calendar.getInstance().also {
                            // One month from now is the warning threshold.
                            it.add(Calendar.MONTH, 1)
                        }
                        val expiringDate = Calendar.getInstance().also {
                            it.timeInMillis = date.toInstant().toEpochMilli()
                        }
                        // Any expiry before the threshold, including one already past, gets the
                        // error color. An expiry in 20 days gets the error color; one in 40 days
                        // gets the weak text color.
                        val expiringBalanceColor = if (expiryWarningDate.after(expiringDate)) {
                            R.color.color_error
                        } else {
                            R.color.color_text_weak
                        }

                        text = displayString
                        setTextColor(ContextCompat.getColor(context, expiringBalanceColor))
                    } ?: run {
                holder.expiringBalance.visibility = View.GONE
            }
        }

        // sort transactions by date, descending
        val transactions = balance.transactions
                ?.sortedWith(TransactionDateComparator())
                .orEmpty()

        // getOrNull yields null for empty slots. With two transactions, transaction3 receives null
        // and the item view gets it as is.
        holder.transaction1
                .setPointsBalanceTransaction(transactions.getOrNull(0))
        holder.transaction2
                .setPointsBalanceTransaction(transactions.getOrNull(1))
        holder.transaction3
                .setPointsBalanceTransaction(transactions.getOrNull(2))

        // show transactions button should only be visible if more than three transactions are known
        holder.showTransactionsButton.visibility = if (transactions.size > 3) View.VISIBLE else View.GONE
        // With no transactions all three slots receive null and this text is shown in their place.
        holder.noTransactionText.visibility = if (transactions.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun getDefaultLayout() = R.layout.points_balance_item
    override fun createNewHolder(viewParent: ViewParent) = BalanceHolder()
}
