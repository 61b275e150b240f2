/*
 * A custom card view that inflates its own layout, binds the child views it needs, and applies the
 * active card colour, elevation and corner radius. Initialisation runs top to bottom: the first
 * init block inflates, the binding property then looks up the inflated children, and the second
 * init block styles the card. The two setters let a screen write the holder name and the balance
 * text.
 */
package de.belnoza.pay.ui.signup.card.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import databinding.ActivePayCardBinding
import de.belnoza.belnoza.pay.R
import util.DisplayUtils
import app.viewbinding.ViewLookup

class ActivePayCardView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {

    /**
     * This block must stay above binding. Kotlin runs init blocks and property initialisers in
     * declaration order, and the lookups below find nothing until the layout is inflated into this
     * view.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.active_pay_card_view, this)
    }

    private val binding: ActivePayCardBinding = run {
        // missingId tracks the lookup in progress, so the exception names the first absent ID.
        // pay_card_logo and pay_card_belnoza_logo must exist but are not stored.
        var missingId = R.id.pay_card_background_pattern
        val backgroundPattern = ViewLookup.findChildViewById(R.id.pay_card_background_pattern, this) as AppCompatImageView?
        if (backgroundPattern != null) {
            missingId = R.id.pay_card_balance
            val balanceView = ViewLookup.findChildViewById(R.id.pay_card_balance, this) as AppCompatTextView?
            if (balanceView != null) {
                missingId = R.id.pay_card_logo
                if ((ViewLookup.findChildViewById(R.id.pay_card_logo, this) as AppCompatImageView?) != null) {
                    missingId = R.id.pay_card_logo_large
                    val logoLarge = ViewLookup.findChildViewById(R.id.pay_card_logo_large, this) as AppCompatImageView?
                    if (logoLarge != null) {
                        missingId = R.id.pay_card_name
                        val nameView = ViewLookup.findChildViewById(R.id.pay_card_name, this) as AppCompatTextView?
                        if (nameView != null) {
                            missingId = R.id.pay_card_belnoza_logo
                            if ((ViewLookup.findChildViewById(R.id.pay_card_belnoza_logo, this) as AppCompatImageView?) != null) {
                                return@run ActivePayCardBinding(backgroundPattern, balanceView, logoLarge, nameView)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(missingId)))
    }

    init {
        setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.card_active))
        // The elevation of 10 and the corner radius of 12 are passed through DisplayUtils.dpToPx
        // before being set as floats.
        cardElevation = DisplayUtils.dpToPx(10).toFloat()
        radius = DisplayUtils.dpToPx(12).toFloat()
    }

    /**
     * A null name or balance clears the text view.
     */
    fun setName(name: String?){
        (binding.payCardName as AppCompatTextView).text = name
    }

    fun setBalance(balance: String?){
        (binding.payCardBalance as AppCompatTextView).text = balance
    }
}
