/*
 * Reports the picker's current country code to the callback whenever it is invoked, then installs
 * a CountryChangeListener built from that callback and the view.
 */
package app.phone

import com.hbb20.CountryCodePicker

class CountryCodePickerBinder(
    val onCountryChanged: (String) -> Unit
) : (CountryCodePicker) -> Unit {
    override fun invoke(view: CountryCodePicker) {
        val selectedCountryCode = view.getSelectedCountryCode()
        onCountryChanged(selectedCountryCode)
        view.setOnCountryChangeListener(CountryChangeListener(onCountryChanged, view))
    }
}
