package de.belnoza.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import de.belnoza.belnoza.R

/**
 * View binding for layout card_linked_coupon_filter_view (a merge layout): the search field and the
 * list of filter rows.
 */
class AlreLinFilterViewBinding(
    val root: ViewGroup,
    val couponsSearchField: TextInputEditText,
    val recyclerView: RecyclerView
) {
    companion object {
        /**
         * Inflates the merge layout into parent and binds its views.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): AlreLinFilterViewBinding {
            inflater.inflate(R.layout.card_linked_coupon_filter_view, parent)
            return AlreLinFilterViewBinding(
                parent,
                parent.findViewById<TextInputEditText>(R.id.coupons_search_field)
                    ?: throw NullPointerException("Missing required view with ID: coupons_search_field"),
                parent.findViewById<RecyclerView>(R.id.recycler_view)
                    ?: throw NullPointerException("Missing required view with ID: recycler_view")
            )
        }
    }
}
