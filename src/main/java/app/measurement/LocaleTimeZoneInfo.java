/*
 * On initialization, records the device's current total UTC offset in minutes and a lowercase
 * language-country tag taken from the default locale.
 */
package app.measurement;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class LocaleTimeZoneInfo extends BaseInfoCollector {
    public long timezoneOffsetMinutes;
    public String localeTag;

    @Override
    public final boolean onInitialize() {
        Calendar calendar = Calendar.getInstance();
        TimeUnit timeUnit = TimeUnit.MINUTES;
        int offsetMillis = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);

        // Zone and daylight offsets are summed first, e.g. 3600000 + 3600000 ms gives 120 minutes;
        // convert truncates any partial minute.
        timezoneOffsetMinutes = timeUnit.convert(offsetMillis + dstOffset, TimeUnit.MILLISECONDS);

        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        Locale localsEn = Locale.ENGLISH;

        // Lowercasing with English rules keeps the tag independent of the device locale, e.g.
        // en_US gives "en-us"; an empty country leaves a trailing dash, as in "fr-".
        String baseLang = lang.toLowerCase(localsEn) + "-" + locale.getCountry().toLowerCase(localsEn);
        this.localeTag = baseLang;
        return false;
    }

    public LocaleTimeZoneInfo(AppMeasurementImpl appMeasurementImpl) {
        super(appMeasurementImpl);
    }
}
