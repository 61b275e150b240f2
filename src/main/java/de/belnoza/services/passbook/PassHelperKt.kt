/*
 * Shows a pass field's value on a TextView. Values containing "<" are rendered through Html and
 * stripped to plain text. Short and medium date styles are parsed and shown as day/month/year,
 * with hour:minute on a second line. Any other value is shown unchanged.
 */
@file:JvmName("PassHelperKt")

package de.belnoza.services.passbook

import android.text.Html
import android.widget.TextView

import de.belnoza.services.passbook.model.PassField

import java.text.SimpleDateFormat
import java.util.Calendar

fun TextView.setFormattedValue(passField: PassField) {
    if (passField.value?.contains("<") == true) {
        this.text = Html.fromHtml(passField.value).toString()
    } else if (passField.dateStyle == "PKDateStyleShort" || passField.dateStyle == "PKDateStyleMedium") {
        setDateValue(this, passField.value)
    } else {
        this.text = passField.value
    }
}

/**
 * Calendar months start at zero, hence the +1. Only minutes get a leading zero (7 becomes "07"),
 * while the day, month and hour are not padded.
 */
private fun setDateValue(view: TextView, s: String?) {
    val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(s)
    val cal = Calendar.getInstance()
    cal.time = date
    val minuteValue: String = if (cal[Calendar.MINUTE] < 10) {
        "0" + cal[Calendar.MINUTE]
    } else {
        "" + cal[Calendar.MINUTE]
    }
    view.text =
        ("" + cal[Calendar.DAY_OF_MONTH] + '/'.toString() + (cal[Calendar.MONTH] + 1) + '/'.toString() + cal[Calendar.YEAR] + "\n" + cal[Calendar.HOUR_OF_DAY] + ':'.toString() + minuteValue)

}
