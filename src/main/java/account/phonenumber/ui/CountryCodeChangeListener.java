/*
 * Forwards each country-code change from a CountryCodePicker to a callback: when the picker calls
 * a(), the listener reads the picker's current selected code and hands that string to
 * onCountryCodeChanged.f.
 */
package account.phonenumber.ui;

import com.hbb20.CountryCodePicker;

public final class CountryCodeChangeListener implements CountryCodePicker.h_2 {
    public final rl.l_2 onCountryCodeChanged;
    public final CountryCodePicker view;

    public CountryCodeChangeListener(rl.l_2 onCountryCodeChanged, CountryCodePicker view) {
        this.onCountryCodeChanged = onCountryCodeChanged;
        this.view = view;
    }

    @Override 
    public final void a() {
        rl.l_2 function1 = this.onCountryCodeChanged;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function1, "$onCountryCodeChanged");
        CountryCodePicker countryCodePicker = this.view;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countryCodePicker, "$view");
        // The code is read at call time, not cached, so each callback gets the selection current
        // when a() runs.
        String selectedCountryCode = countryCodePicker.getSelectedCountryCode();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(selectedCountryCode, "getSelectedCountryCode(...)");
        function1.f(selectedCountryCode);
    }
}
