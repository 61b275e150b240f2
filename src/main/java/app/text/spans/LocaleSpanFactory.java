/*
 * Wraps the given LocaleList in a new LocaleSpan on each call.
 */
package app.text.spans;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

public final class LocaleSpanFactory {
    public static LocaleSpan create(LocaleList localeList) {
        return new LocaleSpan(localeList);
    }
}
