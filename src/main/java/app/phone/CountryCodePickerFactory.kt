/*
 * Builds and styles the country picker view that the phone form embeds, so it is configured once
 * when the view is created. It turns on automatic country detection, takes content and dialog text
 * colors from theme resources, hides the dial code and left-aligns the text.
 */
package app.phone

import android.content.Context
import androidx.core.content.ContextCompat
import com.hbb20.CountryCodePicker
import de.belnoza.belnoza.R

object CountryCodePickerFactory : (Context) -> CountryCodePicker {
    override fun invoke(context: Context) = CountryCodePicker(context).apply {
        setAutoDetectedCountry(true)
        // ContextCompat resolves the color for the given context, so it follows that context's
        // current theme resources.
        setContentColor(ContextCompat.getColor(context, R.color.color_on_background))
        // Enable the display flag, then re-apply the selected country so it takes effect
        B = true
        setSelectedCountry(o)
        setDialogTextColor(ContextCompat.getColor(context, R.color.color_on_surface))
        setShowPhoneCode(false)
        setCurrentTextGravity(CountryCodePicker.TextGravity.LEFT)
    }
}
