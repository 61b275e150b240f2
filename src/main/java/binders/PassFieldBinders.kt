package binders

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat
import pass.field.PassField

/**
 * The value of [field] as shown: [PassField.formatValue] marks links, mail addresses and phone
 * numbers as HTML, which is rendered here.
 */
fun formattedValue(field: PassField): CharSequence =
    HtmlCompat.fromHtml(field.formatValue() ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * Shows the formatted value of [field], with its links clickable.
 */
fun TextView.bindField(field: PassField) {
    text = formattedValue(field)
    movementMethod = LinkMovementMethod.getInstance()
}
