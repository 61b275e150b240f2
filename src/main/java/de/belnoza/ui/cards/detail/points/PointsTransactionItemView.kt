/*
 * Custom view that shows one points transaction row: date, title, optional turnover, signed points
 * and a plus or minus star icon. It inflates its layout as a child of itself and binds the child
 * views by ID at construction. Callers pass a transaction to setPointsBalanceTransaction, which
 * fills each part or hides the whole row on null. setTintColor tints only the icon.
 */
package de.belnoza.ui.cards.detail.points

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBindings
import app.databinding.PointsTransactionItemBinding
import app.extensions.parseDateTime
import app.model.PointsBalanceTransaction
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import de.belnoza.R
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

class PointsTransactionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    private val binding: PointsTransactionItemBinding

    init {
        // Inflating with attachToRoot false and then calling addView makes the layout a single
        // child of this LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.points_transaction_item, this, false)
        addView(view)
        // Each lookup records its ID first so the exception names the first view missing;
        // ptp_points_icon_card is only checked and not kept. The cast of the inflated root throws
        // if it is not a ConstraintLayout.
        binding = run bind@{
            var missingId = R.id.ptp_points_text
            val points = ViewBindings.findChildViewById<MaterialTextView>(view, missingId)
            if (points != null) {
                view as ConstraintLayout
                missingId = R.id.date
                val date = ViewBindings.findChildViewById<MaterialTextView>(view, missingId)
                if (date != null) {
                    missingId = R.id.ptp_points_icon
                    val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                    if (icon != null) {
                        missingId = R.id.ptp_points_icon_card
                        if (ViewBindings.findChildViewById<MaterialCardView>(view, missingId) != null) {
                            missingId = R.id.label
                            val title = ViewBindings.findChildViewById<MaterialTextView>(view, missingId)
                            if (title != null) {
                                missingId = R.id.turnover_text
                                val turnover = ViewBindings.findChildViewById<MaterialTextView>(view, missingId)
                                if (turnover != null) {
                                    return@bind PointsTransactionItemBinding(points, date, icon, title, turnover)
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /**
     * The date string is parsed, moved to the device's default time zone at the same instant, and
     * formatted as a short date for the default locale.
     */
    private fun setDate(date: String) {
        binding.transactionDate.text = date.parseDateTime()
            .atZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
    }

    private fun setTitle(title: String) {
        binding.transactionTitle.text = title
    }

    private fun setTransactionPoints(points: Float) {
        // Zero and positive values get the gain color, and only negative values get the loss
        // color.
        val pointsColor: Int = if (points >= 0) {
            ContextCompat.getColor(context, R.color.points_gain)
        } else {
            ContextCompat.getColor(context, R.color.points_loss)
        }

        var pointsString: String = (if (points > 0) "+" else "")
        // Values within 0.001 of a whole number print as integers, others with two decimals in the
        // default locale: 5.0 becomes "+5", 3.0004 becomes "+3", and -2.5 becomes "-2.50".
        // Negative values carry their own minus sign from the format.
        pointsString += if (abs(points - points.roundToInt()) < 0.001) {
            "%d".format(Locale.getDefault(), points.roundToInt())
        } else {
            "%.2f".format(Locale.getDefault(), points)
        }

        binding.transactionPoints.setTextColor(pointsColor)
        binding.transactionPoints.text = pointsString

        // Zero is not greater than zero, so it shows the minus star while keeping the gain color.
        if (points > 0) {
            binding.transactionIcon.setImageResource(R.drawable.ic_points_star_plus_black_24dp)
        } else {
            binding.transactionIcon.setImageResource(R.drawable.ic_points_star_minus_black_24dp)
        }
    }

    private fun setTurnover(turnover: String?) {
        // The row is hidden for null or blank turnover, but the formatted text is set in every
        // case.
        binding.transactionTurnover.visibility = if (turnover.isNullOrBlank()) GONE else VISIBLE
        binding.transactionTurnover.text = context.getString(R.string.points_transaction_turnover, turnover)
    }

    /**
     * A null transaction hides the whole row; a non-null one makes it visible again. A missing
     * date leaves the date text unchanged, a missing description shows an empty title, and a
     * missing delta shows as 0.
     */
    fun setPointsBalanceTransaction(pointsBalanceTransaction: PointsBalanceTransaction?) {
        if (pointsBalanceTransaction == null) {
            this.visibility = GONE
            return
        } else {
            this.visibility = VISIBLE
        }
        pointsBalanceTransaction.date?.let { setDate(it.value) }
        setTitle(pointsBalanceTransaction.description ?: "")
        setTurnover(pointsBalanceTransaction.turnover)
        setTransactionPoints(pointsBalanceTransaction.delta?.toFloat() ?: 0f)
    }

    fun setTintColor(color: Int) {
        // Only the icon is tinted; the points text keeps its gain or loss color.
        ImageViewCompat.setImageTintList(binding.transactionIcon, ColorStateList.valueOf(color))
    }
}
