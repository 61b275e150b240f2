/*
 * Lists the details of a digital COVID certificate as alternating label and value text views,
 * built in code inside one LinearLayout on every bind. When a certificate is present, name and
 * date of birth come first. Then come details of the last vaccination entry or, when no
 * vaccination entry exists, of the last recovery entry. createTitleView and createValueView style
 * the two kinds of rows, and equality rests on the certificate alone.
 */
package xj

import android.content.Context
import android.os.Build
import android.view.ViewParent
import android.widget.LinearLayout
import app.base.BaseViewHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import wh.DigitalCovidCertificate
import util.DisplayUtils.dp

class CardDetailEntryCovidDetailsEpoxyModel(
    val digitalCovidCertificate: DigitalCovidCertificate
) : EpoxyModelWithHolder<CardDetailEntryCovidDetailsEpoxyModel.CovidDetailsHolder>() {

    /**
     * This one instance is shared by every value view of this model and gives each an 8dp bottom
     * gap. Title views get no params.
     */
    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
        setMargins(0, 0, 0, dp(8))
    }

    override fun bind(holder: CovidDetailsHolder): Unit = holder.run {
        val context = holder.rootView.context

        container.apply {
            // The holder's views may be reused from an earlier bind, so old rows are removed
            // first; without this each rebind would append another full set. If the container or
            // certificate is null the layout stays empty.
            removeAllViews()

            digitalCovidCertificate.certificateContainer?.certificate?.let {
                // Each label is the localized resource text followed by a fixed English suffix
                // after a slash.
                val labelName = context.getString(R.string.covid_labelName) + " / Name, First Name"
                val labelDob = context.getString(R.string.covid_labelDOB) + " / Date of Birth"

                // Missing name parts become empty strings: family name "Doe" with no given name
                // yields "Doe, ", and a missing name object yields an empty value.
                val name = it.name?.let { name ->
                    val surname = name.familyName.orEmpty()
                    val firstName = name.givenName.orEmpty()
                    "$surname, $firstName".orEmpty()
                }.orEmpty()
                val dob = it.dateOfBirth.orEmpty()

                addView(createTitleView(context, labelName))
                addView(createValueView(context, name))

                addView(createTitleView(context, labelDob))
                addView(createValueView(context, dob))

                // Only the last entry of each list is used; a vaccination entry wins, and recovery
                // details appear only when there is no vaccination entry at all.
                val vaccination = it.vaccinationEntries?.lastOrNull()
                val test = it.recoveryEntries?.lastOrNull()

                val issuerLabel = context.getString(R.string.covid_issuer) + " / Certificate Issuer"
                val uniqueCertLabel =
                    context.getString(R.string.uniqueCertificateIdent) + " / Unique Certificate Identifier"

                // Each branch adds five label and value pairs, giving 14 child views with the name
                // and birth rows; with neither entry type only those 4 remain.
                if (vaccination != null) {
                    val labelDoses = context.getString(R.string.numberOfSeriesDoses_10) + " / Number in a series of vaccinations"
                    val labelDate = context.getString(R.string.covid_labelDate) + " / Date of vaccination"
                    val labelCountry = context.getString(R.string.countryOfVaccinationLabel) + " / Member State of vaccination"

                    // Dose 2 of 3 formats the numberOfSeriesDoses string with "2" and "3", a dose
                    // number without a total shows just "2", and no dose number gives an empty
                    // value.
                    val doses = vaccination.doseNumber?.let { doseNumber ->
                        vaccination.totalSeriesOfDoses?.let { totalSeries ->
                            context.getString(
                                R.string.numberOfSeriesDoses,
                                "$doseNumber",
                                "$totalSeries"
                            )
                        } ?: doseNumber.toString()
                    }.orEmpty()

                    val date = vaccination.dateOfVaccination.orEmpty()
                    val country = vaccination.countryOfVaccination.orEmpty()
                    val certificateIssuer = vaccination.certificateIssuer.orEmpty()
                    val uniqueCertIdent = vaccination.uniqueCertificateIdentifier.orEmpty()

                    addView(createTitleView(context, labelDoses))
                    addView(createValueView(context, doses))

                    addView(createTitleView(context, labelDate))
                    addView(createValueView(context, date))

                    addView(createTitleView(context, labelCountry))
                    addView(createValueView(context, country))

                    addView(createTitleView(context, issuerLabel))
                    addView(createValueView(context, certificateIssuer))

                    addView(createTitleView(context, uniqueCertLabel))
                    addView(createValueView(context, uniqueCertIdent))
                } else if (test != null) {
                    val validFromLabel = context.getString(R.string.recoveryEntry10_1) + " / Valid from"
                    val validToLabel = context.getString(R.string.recoveryEntry10_2) + " / Valid until"
                    val countryOfTestLabel = context.getString(R.string.recoveryEntry10_3) + " / Member State of test"

                    val validFrom = test.certificateValidFrom.orEmpty()
                    val validTo = test.certificateValidUntil.orEmpty()
                    val testCountry = test.countryOfTest.orEmpty()
                    val certificateIssuer = test.certificateIssuer.orEmpty()
                    val uniqueCertIdent = test.uniqueCertificateIdentifier.orEmpty()

                    addView(createTitleView(context, validFromLabel))
                    addView(createValueView(context, validFrom))

                    addView(createTitleView(context, validToLabel))
                    addView(createValueView(context, validTo))

                    addView(createTitleView(context, countryOfTestLabel))
                    addView(createValueView(context, testCountry))

                    addView(createTitleView(context, issuerLabel))
                    addView(createValueView(context, certificateIssuer))

                    addView(createTitleView(context, uniqueCertLabel))
                    addView(createValueView(context, uniqueCertIdent))
                }
            }
        }
    }

    /**
     * Value rows carry the shared params and the list-name appearance. The check against
     * Build.VERSION_CODES.M picks the setTextAppearance overload the running platform has, since
     * the single-argument form exists only from that level.
     */
    fun createValueView(context: Context, value: String): MaterialTextView =
        MaterialTextView(context).apply {
            text = value
            layoutParams = params
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.TextAppearance_App_List_Name)
            } else {
                setTextAppearance(context, R.style.TextAppearance_App_List_Name)
            }
        }

    override fun getDefaultLayout(): Int = R.layout.epoxy_card_detail_entry_covid_details

    override fun createNewHolder(viewParent: ViewParent): CovidDetailsHolder = CovidDetailsHolder()

    /**
     * Equality skips the base model's checks and depends only on the certificate, matching
     * hashCode, so Epoxy rebinds only when the certificate differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardDetailEntryCovidDetailsEpoxyModel) return false
        if (digitalCovidCertificate != other.digitalCovidCertificate) return false
        return true
    }

    override fun hashCode(): Int = digitalCovidCertificate.hashCode()

    override fun toString(): String =
        "CardDetailEntryCovidDetailsEpoxyModel(digitalCovidCertificate=$digitalCovidCertificate)"

    companion object {
        @JvmStatic
        fun createTitleView(context: Context, title: String): MaterialTextView =
            MaterialTextView(context).apply {
                text = title
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setTextAppearance(R.style.TextAppearance_App_List_Label)
                } else {
                    setTextAppearance(context, R.style.TextAppearance_App_List_Label)
                }
            }
    }

    class CovidDetailsHolder : BaseViewHolder() {
        val container by bindView<LinearLayout>(R.id.cardDetailEntryCovidDetailsItemContainer)
    }
}
