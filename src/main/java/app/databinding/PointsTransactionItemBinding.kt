package app.databinding

import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textview.MaterialTextView

/**
 * The views of layout points_transaction_item that PointsTransactionItemView fills.
 */
class PointsTransactionItemBinding(
    val transactionPoints: MaterialTextView,
    val transactionDate: MaterialTextView,
    val transactionIcon: AppCompatImageView,
    val transactionTitle: MaterialTextView,
    val transactionTurnover: MaterialTextView,
)
