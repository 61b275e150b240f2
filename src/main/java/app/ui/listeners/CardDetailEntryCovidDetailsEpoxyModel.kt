/*
 * Renders the details of a COVID certificate as caption and body text pairs, built at bind time
 * inside one LinearLayout of the inflated item layout. bind clears that layout and always adds
 * name and date of birth. It then adds the fields of the last vaccination entry or, when there is
 * none, those of the last recovery entry. createCaptionView and createBodyView build the text
 * views, and only body views get layoutParams with a bottom margin. As a data class, two models
 * with equal certificates are equal.
 */
package app.ui.listeners

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewParent
import android.widget.LinearLayout
import app.certificate.model.DigitalCovidCertificate
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import ui.mvi.ViewBindingHolder
import units.DisplayUnits

data class CardDetailEntryCovidDetailsEpoxyModel(
    val digitalCovidCertificate: DigitalCovidCertificate
) : EpoxyModelWithHolder<CardDetailEntryCovidDetailsEpoxyModel.CovidDetailsHolder>() {

    class CovidDetailsHolder : ViewBindingHolder() {
        /**
         * Lazy, so the view lookup happens on the first read of value rather than when the holder
         * is created.
         */
        val covidDetailsLayout: Lazy<View> = bindView(R.id.covid_details_linear_layout)
        /**
         * Casts on every read, so the view with that id must be a LinearLayout or this throws
         * ClassCastException.
         */
        val covidDetailsLayoutLinearLayout: LinearLayout
            get() = covidDetailsLayout.value as LinearLayout
    }

    /**
     * Gives body views full width, the height of their text and an 8 dp bottom margin converted to
     * pixels, which spaces each caption and body pair from the next caption.
     */
    private val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        .also {
            it.setMargins(0, 0, 0, DisplayUnits.dpToPx(8))
        }

    override fun bind(holder: CovidDetailsHolder) {
        val context = holder.rootView.context
        // Runs before the null check below because a recycled holder still has the views of its
        // previous bind; when the certificate is missing, the layout stays empty instead of
        // showing old rows.
        holder.covidDetailsLayoutLinearLayout.removeAllViews()

        val certificate = digitalCovidCertificate.certificateContainer?.certificate ?: return

        // Each caption joins the localized label with a fixed English suffix, so both names show,
        // e.g. the label followed by " / Name, First Name".
        val nameCaptionText = context.getString(R.string.covid_details_label_name) + " / Name, First Name"
        val dobCaptionText = context.getString(R.string.covid_details_label_dob) + " / Date of Birth"
        val vaccinationCountCaptionText =
            context.getString(R.string.covid_details_label_num_of_vaccinations) + " / Number in a series of vaccinations"
        val vaccinationDateCaptionText =
            context.getString(R.string.covid_details_label_date_of_vaccination) + " / Date of vaccination"
        val stateMemberCaptionText =
            context.getString(R.string.covid_details_label_state_of_vaccination) + " / Member State of vaccination"
        val stateMemberTestCaptionText =
            context.getString(R.string.covid_details_label_state_of_test) + " / Member State of test"
        val certificateIssuerCaptionText =
            context.getString(R.string.covid_details_label_certificate_issuer) + " / Certificate Issuer"
        val uniqueIdentifierCaptionText =
            context.getString(R.string.covid_details_label_certificate_identifier) + " / Unique Certificate Identifier"
        val recoveryValidFromCaptionText =
            context.getString(R.string.covid_details_label_valid_from) + " / Valid from"
        val recoveryValidUntilCaptionText =
            context.getString(R.string.covid_details_label_valid_until) + " / Valid until"
        // Missing values become empty strings, so each caption still gets a body row below it.
        val dateOfBirthBodyText = certificate.dateOfBirth ?: ""

        // Family name comes first, then given name, and a null part becomes empty: familyName
        // "Doe" with no givenName gives "Doe, ", and both parts null give ", ". Only a null name
        // yields "".
        val nameBodyText = certificate.name?.let {
            "${it.familyName ?: ""}, ${it.givenName ?: ""}"
        } ?: ""

        holder.covidDetailsLayoutLinearLayout.addView(createCaptionView(context, nameCaptionText))
        holder.covidDetailsLayoutLinearLayout.addView(createBodyView(context, nameBodyText))
        holder.covidDetailsLayoutLinearLayout.addView(createCaptionView(context, dobCaptionText))
        holder.covidDetailsLayoutLinearLayout.addView(createBodyView(context, dateOfBirthBodyText))

        // Only the last entry of each list is shown; a null or empty list gives null.
        val vaccinationEntry = certificate.vaccinationEntries?.lastOrNull()
        val recoveryEntry = certificate.recoveryEntries?.lastOrNull()
        // Vaccination wins when both exist; with neither, only the name and date of birth rows
        // remain.
        if (vaccinationEntry != null) {
            // doseNumber is cut to an Int. With a total it fills covid_details_num_of_vaccinations
            // with both numbers as text, e.g. dose 2 and total 3; without a total the body is just
            // "2", and without a dose it is empty.
            val vaccinationCountBodyText: String = vaccinationEntry.doseNumber?.let {
                val stringValue = it.toInt()
                vaccinationEntry.totalSeriesOfDoses?.let { totalSeriesNumber ->
                    context.getString(
                        R.string.covid_details_num_of_vaccinations,
                        stringValue.toString(),
                        totalSeriesNumber.toString()
                    )
                } ?: stringValue.toString()
            } ?: ""

            val vaccinationDateBodyText: String = vaccinationEntry.dateOfVaccination ?: ""
            val stateMemberBodyText: String = vaccinationEntry.countryOfVaccination ?: ""
            val certificateIssuerBodyText: String = vaccinationEntry.certificateIssuer ?: ""
            val uniqueIdentifierBodyText: String = vaccinationEntry.uniqueCertificateIdentifier ?: ""

            // Rows appear in the order of these calls, each caption directly above its body.
            holder.covidDetailsLayoutLinearLayout.addView(
                createCaptionView(
                    context,
                    vaccinationCountCaptionText
                )
            )
            holder.covidDetailsLayoutLinearLayout.addView(createBodyView(context, vaccinationCountBodyText))

            holder.covidDetailsLayoutLinearLayout.addView(createCaptionView(context, vaccinationDateCaptionText))
            holder.covidDetailsLayoutLinearLayout.addView(createBodyView(context, vaccinationDateBodyText))

            holder.covidDetailsLayoutLinearLayout.addView(createCaptionView(context, stateMemberCaptionText))
            holder.covidDetailsLayoutLinearLayout.addView(createBodyView(context, stateMemberBodyText))

            holder.covidDetailsLayoutLinearLayout.addView(createCaptionView(context, certificateIssuerCaptionText))
            holder.covidDetailsLayoutLinearLayout.addView(createBodyView(context, certificateIssuerBodyText))

            holder.covidDetailsLayoutLinearLayout.addView(createCaptionView(context, uniqueIdentifierCaptionText))
            holder.covidDetailsLayoutLinearLayout.addView(createBodyView(context, uniqueIdentifierBodyText))
        } else if (recoveryEntry != null) {
            val recoveryValidFromBodyText: String = recoveryEntry.certificateValidFrom ?: ""
            val recoveryValidUntilBodyText: String = recoveryEntry.certificateValidUntil ?: ""
            val stateMemberTestBodyText: String = recoveryEntry.countryOfTest ?: ""
            val certificateIssuerBodyText: String = recoveryEntry.certificateIssuer ?: ""
            val uniqueIdentifierBodyText: String = recoveryEntry.uniqueCertificateIdentifier ?: ""

            holder.covidDetailsLayoutLinearLayout.addView(
                createCaptionView(
                    context,
                    recoveryValidFromCaptionText
                )
            )
            holder.covidDetailsLayoutLinearLayout.addView(createBodyView(context, recoveryValidFromBodyText))

            holder.covidDetailsLayoutLinearLayout.addView(
                createCaptionView(
                    context,
                    recoveryValidUntilCaptionText
                )
            )
            holder.covidDetailsLayoutLinearLayout.addView(createBodyView(context, recoveryValidUntilBodyText))

            holder.covidDetailsLayoutLinearLayout.addView(createCaptionView(context, stateMemberTestCaptionText))
            holder.covidDetailsLayoutLinearLayout.addView(createBodyView(context, stateMemberTestBodyText))

            holder.covidDetailsLayoutLinearLayout.addView(createCaptionView(context, certificateIssuerCaptionText))
            holder.covidDetailsLayoutLinearLayout.addView(createBodyView(context, certificateIssuerBodyText))

            holder.covidDetailsLayoutLinearLayout.addView(createCaptionView(context, uniqueIdentifierCaptionText))
            holder.covidDetailsLayoutLinearLayout.addView(createBodyView(context, uniqueIdentifierBodyText))
        }
    }

    override fun getDefaultLayout(): Int {
        return R.layout.item_card_detail_entry_covid_details
    }

    override fun createNewHolder(parent: ViewParent): CovidDetailsHolder {
        // Returns an empty holder; its lazy views are looked up only when bind first reads them.
        return CardDetailEntryCovidDetailsEpoxyModel.CovidDetailsHolder()
    }

    /**
     * Captions get no layout params, so LinearLayout.addView supplies its defaults and they have
     * no bottom margin.
     */
    private fun createCaptionView(context: Context, text: String): MaterialTextView {
        val caption = MaterialTextView(context)
        caption.text = text
        // From API 23 the call below styles the caption; older releases only have the deprecated
        // setTextAppearance that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            com.google.android.material.internal.h_2.c(caption)
        } else {
            @Suppress("DEPRECATION")
            caption.setTextAppearance(context, R.style.TextAppearance_Belnoza2019_Caption)
        }
        return caption
    }

    private fun createBodyView(context: Context, text: String): MaterialTextView {
        val body = MaterialTextView(context)
        body.text = text
        // Every body view this model creates is given the same layoutParams instance.
        body.layoutParams = layoutParams
        // Same API 23 split as for captions, with the strong body style on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            com.google.android.material.internal.g_2.d(body)
        } else {
            @Suppress("DEPRECATION")
            body.setTextAppearance(context, R.style.TextAppearance_Belnoza2019_Body1_Strong)
        }
        return body
    }
}
