package adapters

import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.pay.R

/**
 * The purchase protection note of an insured transaction, padded by the given values (dp) at the
 * top, the sides and the bottom.
 */
class InsuranceInfoModel(
    private val text: String,
    private val claimRequestId: String,
    private val paddingTop: Int,
    private val paddingHorizontal: Int,
    private val paddingBottom: Int
) : EpoxyModel<TextView>() {
    init {
        id("insurance_info", claimRequestId)
    }

    override fun getDefaultLayout() = R.layout.pay_list_section_header

    override fun bind(view: TextView) {
        val density = view.resources.displayMetrics.density
        view.setPadding(
            (paddingHorizontal * density).toInt(), (paddingTop * density).toInt(),
            (paddingHorizontal * density).toInt(), (paddingBottom * density).toInt()
        )
        view.text = text
    }
}
