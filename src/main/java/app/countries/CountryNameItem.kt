package app.countries

import androidx.compose.ui.Modifier
import java.util.Locale

/**
 * A list item that displays a country name and emits its country code when clicked.
 *
 * @param countryCodes Indexed list of country codes.
 * @param onClick Invoked with the code of the selected country.
 */
public class CountryNameItem(
    countryCodes: y60.b_2<String>,
    onClick: (String) -> Unit,
) : (i0.b_2, Int, w0.k_2, Int) -> Unit {
    public val countryCodes: List<String> = countryCodes
    public val onClick: (String) -> Unit = onClick

    override fun invoke(
        itemScope: i0.b_2,
        index: Int,
        composer: w0.k_2,
        changed: Int,
    ) {
        var dirty = changed
        // Asks the composer about itemScope only when the caller left bits 0x0E unset, recording
        // changed as 0x04 or unchanged as 0x02.
        if ((changed and 0x0E) == 0) {
            dirty = (if (composer.H(itemScope)) 0x04 else 0x02) or changed
        }
        // Same for index in bits 0x70: 0x20 means changed, 0x10 unchanged.
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.i(index)) 0x20 else 0x10
        }
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((dirty and 0x2DB) == 0x92 && composer.s()) {
            composer.x()
        } else {
            val countryCode = countryCodes[index]
            // Cache the display name per country code.
            composer.e(-1299267990)
            val codeChanged = composer.H(countryCode)
            var cachedName = composer.f()
            // Rebuild when the code differs from the last pass or the slot still holds the
            // composer's empty marker.
            if (codeChanged || cachedName === w0.k_2.a_2.a) {
                // Empty language with the code as region, so only the country is named, in the
                // default locale's language.
                cachedName = Locale("", countryCode).displayCountry
                composer.B(cachedName)
            }
            val countryName = cachedName as String
            // Closes the group opened by e above; each e needs this matching F before the next
            // group opens.
            composer.F()
            val itemModifier = androidx.compose.foundation.layout.f_2.h(
                androidx.compose.foundation.layout.g_2.d(Modifier, 1.0f),
                16f,
                0.0f,
                2,
            )
            // Cache the click action per callback and country code.
            composer.e(-1299267672)
            val onClick = this.onClick
            // Non-short-circuit or, so both the callback and the code are recorded with the
            // composer on every pass.
            val clickChanged = composer.l(onClick) or composer.H(countryCode)
            var cachedAction = composer.f()
            if (clickChanged || cachedAction === w0.k_2.a_2.a) {
                cachedAction = CountryClickAction(countryCode, onClick)
                composer.B(cachedAction)
            }
            @Suppress("UNCHECKED_CAST")
            val clickAction = cachedAction as () -> Unit
            composer.F()
            s0.f0_2.a(
                clickAction,
                itemModifier,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                e1.b_2.b(composer, -688345431, CountryNameContent(countryName, countryCode)),
                composer,
                805306416,
                508,
            )
        }
    }
}
