/*
 * Describes one store list row for Epoxy, showing the provider name, an optional sign-up button
 * and a logo from the providerLogo source. bind fills the view, wires both click callbacks and
 * starts the logo request, keeping its handle in providerLogoDisposable. The next bind calls y_()
 * on that handle, as does unbind, which also clears the icon and listeners. equals and hashCode
 * cover the displayed data only, not the logo source or callbacks.
 */
package de.belnoza.ui.cards.stores.models

import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.airbnb.epoxy.EpoxyModel

import de.belnoza.common.parts.drawable.StoreLogoChipDrawable
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.add.SectionIndex

import unnamed.bak
import unnamed.bbj
import unnamed.bbm
import unnamed.bbn
import unnamed.bkg
import unnamed.cgk

class StoreEntryModel(private val entryId: Long,
                      private val providerName: String,
                      private val providerLogo: bak<Bitmap>,
                      override val sectionIndex: String,
                      private val onProviderSelected: () -> Unit,
                      private val onSignupSelected: (() -> Unit)? = null) : EpoxyModel<LinearLayout>(entryId), SectionIndex {

    /**
     * Only whether a sign-up callback exists is recorded, and equals compares this flag rather
     * than the lambda.
     */
    private val hasSignup = onSignupSelected != null

    /**
     * Starts as the handle from bbn.a(), so the first bind can call y_() before any logo request
     * exists.
     */
    private var providerLogoDisposable: bbm = bbn.a()

    override fun getDefaultLayout(): Int {
        return R.layout.store_list_entry
    }

    override fun bind(view: LinearLayout) {
        providerLogoDisposable.y_()

        val iconView = view.findViewById<ImageView>(R.id.store_list_entry_icon)
        val signupButton = view.findViewById<AppCompatButton>(R.id.store_list_entry_sign_up_button)

        val textView = view.findViewById<TextView>(R.id.store_list_entry_text)
        textView.text = providerName

        // Both branches set visibility and the listener because a bound row may carry state from
        // an earlier binding; the else branch drops any listener left behind.
        if (hasSignup) {
            signupButton.visibility = View.VISIBLE
            signupButton.setOnClickListener { onSignupSelected?.invoke() }
        } else {
            signupButton.visibility = View.GONE
            signupButton.setOnClickListener(null)
        }

        view.setOnClickListener { onProviderSelected() }

        // The first callback wraps the loaded bitmap in a StoreLogoChipDrawable using the
        // belnoza_line color, and errors are passed to cgk.a.
        providerLogoDisposable = providerLogo
                .b(bkg.a())
                .a(bbj.a())
                .a ({
                    iconView.setImageDrawable(StoreLogoChipDrawable(it, de.belnoza.common.R.color.belnoza_line, iconView.context))
                }, {
                    cgk.a(it)
                })
    }

    override fun unbind(view: LinearLayout) {
        super.unbind(view)
        providerLogoDisposable.y_()

        val iconView = view.findViewById<ImageView>(R.id.store_list_entry_icon)
        val signupButton = view.findViewById<Button>(R.id.store_list_entry_sign_up_button)

        iconView.setImageDrawable(null)
        view.setOnClickListener(null)
        signupButton.setOnClickListener(null)
    }

    /**
     * The logo source and callbacks are left out, so Epoxy sees two models with the same id, name,
     * section and sign-up presence as equal and will not rebind when only those differ.
     */
    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as StoreEntryModel

        if (entryId != other.entryId) return false
        if (providerName != other.providerName) return false
        if (sectionIndex != other.sectionIndex) return false
        if (hasSignup != other.hasSignup) return false

        return true
    }

    /**
     * Uses the same fields as equals so equal models hash alike, multiplying by 31 before adding
     * each field.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + entryId.hashCode()
        result = 31 * result + providerName.hashCode()
        result = 31 * result + sectionIndex.hashCode()
        result = 31 * result + hasSignup.hashCode()
        return result
    }

}
