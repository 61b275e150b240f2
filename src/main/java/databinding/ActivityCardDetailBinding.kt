/*
 * Holds two view bindings: one for the card detail screen and one for the barcode block it
 * includes. ActivityCardDetailBinding.bind finds the included layout under R.id.barcode_layout and
 * passes it to CardDetailBarcodeBinding.bind, so the barcode views are looked up under the
 * included root, not the outer one. Both bind functions throw NullPointerException naming the
 * first missing ID, and both cast their root to FrameLayout.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView

/**
 * View binding for layout activity_card_detail: the motion layout with toolbar, provider logo,
 * barcode and the foreground sheet of card details.
 */
class ActivityCardDetailBinding(
    private val rootView: FrameLayout,
    val barcodeLayout: CardDetailBarcodeBinding,
    val foregroundSheet: RecyclerView,
    val logo: ImageView,
    val motionLayout: MotionLayout,
    val toolbar: Toolbar
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): ActivityCardDetailBinding {
            // Same lookup helper as in the other bindings; T comes from each constructor
            // parameter's type.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the root cast runs first and the barcode
            // block is bound before the other views are looked up.
            return ActivityCardDetailBinding(
                rootView as FrameLayout,
                CardDetailBarcodeBinding.bind(required(R.id.barcode_layout)),
                required(R.id.foreground_sheet),
                required(R.id.logo),
                required(R.id.motion_layout),
                required(R.id.toolbar)
            )
        }
    }
}

/**
 * View binding for layout card_detail_barcode (included as barcode_layout).
 */
class CardDetailBarcodeBinding(
    private val rootView: FrameLayout,
    val barcodeView: BarcodeView,
    val barcodeId: TextView,
    val customerId: TextView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): CardDetailBarcodeBinding {
            // The three views are looked up and checked one after another, so the first missing ID
            // is the one reported.
            val barcodeView = ViewBindings.findChildViewById<BarcodeView>(rootView, R.id.barcode_view)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.barcode_view))
            val barcodeId = ViewBindings.findChildViewById<TextView>(rootView, R.id.barcode_id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.barcode_id))
            val customerId = ViewBindings.findChildViewById<TextView>(rootView, R.id.customer_id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.customer_id))
            // Here the root cast runs only after all three lookups succeed, unlike
            // ActivityCardDetailBinding.bind, where it runs first.
            return CardDetailBarcodeBinding(rootView as FrameLayout, barcodeView, barcodeId, customerId)
        }
    }
}
