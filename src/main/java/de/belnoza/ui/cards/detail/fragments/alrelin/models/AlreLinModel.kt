/*
 * Renders one coupon card from an AlreLin whose value data must be an AlreLinUserCoupon. Bind
 * writes the title, subtitle and validity text, and sets up the loading button with an accent
 * colour and the coupon's state. It also wires a root click that reports the coupon path and loads
 * an image with Glide. All user actions go to the optional listener, so a null listener makes the
 * clicks do nothing. The activate click hands over the whole AlreLin object, while the card click
 * passes only its raw path.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.models

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import de.belnoza.data.dtos.AlreLinUserCoupon
import de.belnoza.services.cardlinkedcoupons.AlreLin
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.StoreStyleProvider
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinEventListener
import de.belnoza.util.DateTimeHelper
import de.belnoza.util.epoxy.BaseEpoxyHolder
import de.belnoza.widgets.loadingbutton.LoadingButton

class AlreLinModel(private val context: Context,
                            private val alreLin: AlreLin,
                            private val event: AlreLinEventListener?,
                            private val styleProvider: StoreStyleProvider) : EpoxyModelWithHolder<AlreLinModel.AlreLinHolder>() {

    /**
     * The value data is cast to AlreLinUserCoupon, so any other data type throws
     * ClassCastException right at construction. Its tracking_id becomes the Epoxy id.
     */
    init {
        val coupon = alreLin.value.data as AlreLinUserCoupon
        this.id(coupon.tracking_id)
    }

    override fun createNewHolder(): AlreLinHolder {
        return AlreLinHolder()
    }

    override fun bind(holder: AlreLinHolder) {
        // Runs the base Epoxy binding before the coupon-specific views are filled.
        super.bind(holder)
        holder.title.apply {
            // Each field casts value.data again instead of keeping the coupon from init, so bind
            // always reads the alreLin's current data.
            text = (alreLin.value.data as AlreLinUserCoupon).content.title
        }

        holder.subtitle.apply {
            text = (alreLin.value.data as AlreLinUserCoupon).content.subtitle
        }

        holder.validUntil.apply {
            // The safe calls pass null for a missing start or end date, and DateTimeHelper gets
            // both dates plus the context.
            text = DateTimeHelper.createValidityString((alreLin.value.data as AlreLinUserCoupon).content.activateable_from?.value,
                    (alreLin.value.data as AlreLinUserCoupon).content.activateable_to?.value, context)
        }

        // Configures the loading button separately from the text fields.
        buttonBehaviour(holder)

        holder.root.setOnClickListener {
            // Sends the coupon's raw path, so the listener gets a path rather than the model.
            event?.onCouponClicked(alreLin.value.path.toRawPath())
        }

        // product image first, otherwise the first merchant's image
        Glide.with(context)
                .load((alreLin.value.data as AlreLinUserCoupon).content.product_image?.url
                        ?: (alreLin.value.data as AlreLinUserCoupon).content.merchants?.firstOrNull()?.image?.url)
                .error(R.drawable.image_not_found_placeholder)
                .into(holder.icon)
    }

    /**
     * Sets the button's colour, its click handler and its displayed state from the current
     * alreLin.
     */
    private fun buttonBehaviour(holder: AlreLinHolder) {
        holder.loadingButton.apply {
            // Uses the colour meant for text on a white background.
            setProviderColor(styleProvider.getAccentedTextColorForWhiteBg())

            setClickListener {
                event?.onActivateCouponClicked(alreLin)
            }

            // Passes null when the state or its data is missing.
            setState(alreLin.state?.data?.state)
        }
    }

    /**
     * Equality rests on the Epoxy base state and alreLin; context, listener and
     * styleProvider take no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AlreLinModel

        return alreLin == other.alreLin
    }

    /**
     * Only the base hash and alreLin are included, which matches the fields equals compares.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + alreLin.hashCode()
        return result
    }

    override fun getDefaultLayout(): Int {
        return R.layout.card_linked_coupon_entry
    }

    /**
     * Views are matched by resource id; the loading button uses a literal id value instead of an R
     * reference.
     */
    inner class AlreLinHolder : BaseEpoxyHolder() {
        @BindView(R.id.title_output)
        lateinit var title: TextView

        @BindView(R.id.subtitle_output)
        lateinit var subtitle: TextView

        @BindView(R.id.valid_until)
        lateinit var validUntil: TextView

        @BindView(2131296666)
        lateinit var loadingButton: LoadingButton

        @BindView(R.id.icon)
        lateinit var icon: ImageView

        @BindView(R.id.item_root)
        lateinit var root: CardView
    }
}
