/*
 * Renders one points balance card: a resolved title, the current points, an optional lifetime
 * value, an expiry line and up to three of the newest transactions. bind reads everything from the
 * PointsBalance given at construction and shows or hides each part by whether its data is present.
 * The expiry line turns red when expiry falls within a month from now, and blue otherwise. The
 * tinted more button, wired to onDetailsClicked, appears only when there are more than three
 * transactions.
 */
package app.card.login

import android.view.View
import android.view.ViewParent
import app.base.BaseViewHolder
import app.extensions.parseDateTime
import app.model.PointsBalance
import colors.ColorResolver
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.ui.cards.detail.points.PointsTransactionItemView
import java.text.DecimalFormat
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar
import kotlin.math.roundToInt
import localization.StringResolver

class PointsBalanceModel(
    id: String,
    private val balance: PointsBalance,
    private val tintColor: Int,
    private val onDetailsClicked: (() -> Unit)?
) : EpoxyModelWithHolder<PointsBalanceModel.PointsBalanceHolder>() {

    /**
     * Shows at most two decimals without trailing zeros: 12.5 gives "12.5" and 3.456 gives "3.46".
     * It is used only for the expiring amount.
     */
    private val pointsFormat = DecimalFormat("#.##")

    init {
        id(id)
    }

    override fun getDefaultLayout(): Int {
        return R.layout.model_card_detail_points_balance
    }

    override fun createNewHolder(viewParent: ViewParent): PointsBalanceHolder {
        return PointsBalanceHolder()
    }

    override fun bind(holder: PointsBalanceHolder) {
        val balance = this.balance

        holder.titleView.value.text = StringResolver.resolve(balance.spec.languageCs)

        holder.transaction1View.value.setTintColor(tintColor)
        holder.transaction2View.value.setTintColor(tintColor)
        holder.transaction3View.value.setTintColor(tintColor)

        holder.moreButton.value.setBackgroundColor(tintColor)
        holder.moreButton.value.setOnClickListener {
            onDetailsClicked?.invoke()
        }

        holder.pointsView.value.setTextColor(tintColor)

        // Whole values drop the decimal part, so 120.0 shows "120". Fractional values use Float's
        // own toString rather than pointsFormat, so 12.345 shows "12.345".
        holder.pointsView.value.text = balance.currentBalance.toFloat().let {
            if (it % 1 == 0F) {
                it.roundToInt()
            } else {
                it
            }
        }.toString()

        val lifetimeBalance = balance.lifetimeBalance
        // The lifetime value is hidden when it is null or its magnitude is below 0.0001, so a zero
        // lifetime balance shows nothing.
        if (lifetimeBalance == null || lifetimeBalance.abs().toFloat() < 0.0001) {
            holder.valueView.value.visibility = View.GONE
        } else {
            holder.valueView.value.visibility = View.VISIBLE
            holder.valueView.value.text = lifetimeBalance.toFloat().let {
                if (it % 1 == 0F) {
                    it.roundToInt()
                } else {
                    it
                }
            }.toString()
        }

        // The expiry line needs both a parsed date and an amount. If either is missing, the line
        // is hidden.
        val expiringDate = balance.expiringDate?.value?.let { parseDateTime(it) }
        val expiringAmount = balance.expiringAmount?.toDouble()

        if (expiringDate != null && expiringAmount != null) {
            holder.dateView.value.visibility = View.VISIBLE

            // The instant is shifted to the device's time zone before formatting as a short
            // localized date.
            val formattedDate = expiringDate.atZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
            val title = StringResolver.resolve(balance.spec.languageCs)
            val text = holder.dateView.value.context.getString(
                R.string.card_detail_points_expiring_points_header_2,
                pointsFormat.format(expiringAmount),
                title,
                formattedDate
            )

            // The threshold is now plus one calendar month. An expiry before it, including one
            // already past, is a warning: an expiry 20 days away is red, one 40 days away is blue.
            val warningThreshold = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }
            val calendar = Calendar.getInstance().apply { timeInMillis = expiringDate.toInstant().toEpochMilli() }
            val warning = warningThreshold.after(calendar)

            val color = if (warning) {
                ColorResolver.getColor(holder.dateView.value.context, R.color.red)
            } else {
                ColorResolver.getColor(holder.dateView.value.context, R.color.blue)
            }

            holder.dateView.value.text = text
            holder.dateView.value.setTextColor(color)
        } else {
            holder.dateView.value.visibility = View.GONE
        }

        // Transactions are sorted newest first by date value. A null list is treated as empty.
        val transactions = balance.transactions
            ?.sortedWith(compareByDescending { it.date.value })
            ?: emptyList()

        // getOrNull fills the slots beyond the list's end with null, so two transactions leave the
        // third item view with null.
        holder.transaction1View.value.setPointsBalanceTransaction(transactions.getOrNull(0))
        holder.transaction2View.value.setPointsBalanceTransaction(transactions.getOrNull(1))
        holder.transaction3View.value.setPointsBalanceTransaction(transactions.getOrNull(2))

        // With four transactions, three show and the more button appears; with exactly three,
        // there is no button. The empty label shows only when there are no transactions.
        holder.moreButton.value.visibility = if (transactions.size > 3) View.VISIBLE else View.GONE
        holder.emptyView.value.visibility = if (transactions.isNotEmpty()) View.GONE else View.VISIBLE
    }

    class PointsBalanceHolder : BaseViewHolder() {
        val titleView = bind<MaterialTextView>(R.id.points_balance_title)
        val pointsView = bind<MaterialTextView>(R.id.points_balance_points)
        val dateView = bind<MaterialTextView>(R.id.points_balance_date)
        val valueView = bind<MaterialTextView>(R.id.points_balance_value)
        val transaction1View = bind<PointsTransactionItemView>(R.id.points_balance_transactions_item_1)
        val transaction2View = bind<PointsTransactionItemView>(R.id.points_balance_transactions_item_2)
        val transaction3View = bind<PointsTransactionItemView>(R.id.points_balance_transactions_item_3)
        val moreButton = bind<MaterialButton>(R.id.points_balance_more_transactions_button)
        val emptyView = bind<MaterialTextView>(R.id.points_balance_transactions_empty_label)
    }
}
