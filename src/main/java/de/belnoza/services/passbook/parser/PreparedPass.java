/*
 * Holds one parsed pass: the pass.json object, its optional translations, the unpack directory Uri
 * and the storage tags of its images, with AutoValue generating the implementation and builder.
 * The query methods read values from the JSON on demand. getPassType picks the pass style from
 * which top-level key is present, and extractFields reads field groups from that style's
 * sub-object, translating labels and values when translations exist. The style sub-object is
 * looked up once and cached in a mutable field, while every other getter rereads jsonObject on
 * each call.
 */
package de.belnoza.services.passbook.parser;

import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;

import de.belnoza.services.logging.Lg;
import de.belnoza.services.passbook.model.PassBarcode;
import de.belnoza.services.passbook.model.PassField;
import de.belnoza.services.passbook.model.PassFields;
import de.belnoza.services.passbook.model.PassLocations;
import de.belnoza.ui.pass.PassType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExceptionReporter;

@AutoValue
public abstract class PreparedPass {

    /**
     * Used by extractFields; getBarcode and getRelevantLocations take their Gson from the caller
     * instead.
     */
    private static final Gson GSON = new Gson();

    @Nullable
    public abstract Uri cachedPassbook();

    @NonNull
    public abstract JSONObject jsonObject();

    @Nullable
    public abstract PassTranslations translations();

    @Nullable
    public abstract String logoTag();

    @Nullable
    public abstract String stripTag();

    @Nullable
    public abstract String iconTag();

    @Nullable
    public abstract String backgroundTag();

    @Nullable
    public abstract String footerTag();

    /**
     * Cache for getPassTypeJsonObject. It is not an AutoValue property, so the generated equals
     * and hashCode ignore it.
     */
    @Nullable
    private JSONObject passTypeObject = null;

    static Builder builder() {
        return new AutoValue_PreparedPass.Builder();
    }

    @Nullable
    public PassBarcode getBarcode(Gson gson) {
        // A single barcode object takes precedence over the barcodes array. Of the array only
        // element 0 is used, and a longer array is reported but not rejected. getString on an
        // object value returns its JSON text, which Gson then parses; an empty array or a
        // JSONException yields null.
        if (jsonObject().has("barcode")) {
            try {
                String barcode = jsonObject().getString("barcode");
                return gson.fromJson(barcode, PassBarcode.class);
            } catch (JSONException e) {
                ExceptionReporter.report(e);
            }
        } else if (jsonObject().has("barcodes")) {
            try {
                JSONArray barcodes = jsonObject().getJSONArray("barcodes");
                if (barcodes.length() > 0) {
                    if (barcodes.length() > 1) {
                        ExceptionReporter.report(new Error(String.format("Pass contains multiple barcodes.\n%s", barcodes)));
                    }
                    String barcode = barcodes.getString(0);
                    return gson.fromJson(barcode, PassBarcode.class);
                }
            } catch (JSONException e) {
                ExceptionReporter.report(e);
            }
        }
        return null;
    }

    @NonNull
    public PassType getPassType() {
        JSONObject json = jsonObject();
        // Keys are tested in this order, so a JSON with both boardingPass and storeCard is a
        // boarding pass. With none of the four keys the pass is Generic, whether or not a generic
        // key exists.
        if (json.has("boardingPass")) {
            return PassType.BoardingPass;
        } else if (json.has("storeCard")) {
            return PassType.StoreCard;
        } else if (json.has("eventTicket")) {
            return PassType.EventTicket;
        } else if (json.has("coupon")) {
            return PassType.Coupon;
        } else {
            return PassType.Generic;
        }
    }

    PassLocations getRelevantLocations(Gson gson) {
        // getStringValue gives null for a missing or empty key, and Gson returns null for null
        // input, so an empty PassLocations is returned instead of null.
        PassLocations passLocations = gson.fromJson(getStringValue("relevantLocations"), PassLocations.class);
        if (passLocations == null) {
            passLocations = new PassLocations();
        }
        return passLocations;
    }

    @ColorInt
    int getColorValue(String key, @ColorInt int defaultColor) {
        try {
            if (jsonObject().has(key)) {
                String colorAsString = jsonObject().getString(key);
                return ParserHelper.parseColor(colorAsString);
            }
        } catch (JSONException e) {
            ExceptionReporter.report(new Error("No color foor key " + key, e));
        }
        return defaultColor;
    }

    public String getStringValue(String key) {
        try {
            // An empty string counts as absent and yields null, as does a JSONException, which is
            // also reported.
            if (jsonObject().has(key) && !jsonObject().getString(key).isEmpty()) {
                return jsonObject().getString(key);
            }
        } catch (JSONException e) {
            ExceptionReporter.report(e);
        }
        return null;
    }

    int getIntValue(String key) {
        try {
            // -1 stands for absent, empty or unreadable, so it cannot be told apart from a stored
            // -1. A numeric value passes the empty check because getString turns it into text.
            if (jsonObject().has(key) && !jsonObject().getString(key).isEmpty()) {
                return jsonObject().getInt(key);
            }
        } catch (JSONException e) {
            ExceptionReporter.report(e);
        }
        return -1;
    }

    Long getRelevantDate() {
        String relevantDate = getStringValue("relevantDate");
        if (relevantDate != null) {
            // Rewrites a trailing Z to +0000 and a colon offset such as +02:00 to +0200 so the Z
            // pattern letter can read it; e.g. ...T10:30+02:00 becomes ...T10:30+0200. Patterns
            // are tried from most to least precise and the first that parses wins; the last has no
            // zone, so its time is read in the default time zone. The result is epoch
            // milliseconds, or -1 when the key is missing or nothing parses.
            String normalized = relevantDate.replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d{2}):(\\d{2})$", "$1$2");
            String[] patterns = {"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ", "yyyy-MM-dd'T'HH:mm"};
            ParseException lastError = null;
            for (String pattern : patterns) {
                try {
                    return new SimpleDateFormat(pattern, Locale.getDefault()).parse(normalized).getTime();
                } catch (ParseException e) {
                    lastError = e;
                }
            }
            ExceptionReporter.report(lastError);
        }
        return -1L;
    }

    @NonNull
    PassFields extractFields(String key) throws JSONException {
        PassFields fields;
        // Reads the named group from the style sub-object with the class-wide Gson, trims it, and
        // applies translations only when some exist; a missing group gives an empty PassFields. A
        // JSONException from getString goes to the caller.
        if (getPassTypeJsonObject().has(key)) {
            String jsonString = getPassTypeJsonObject().getString(key);
            fields = GSON.fromJson(jsonString, PassFields.class);
            fields.trim();
            PassTranslations translations = translations();
            if (translations != null && !translations.isEmpty()) {
                translatePassFields(fields);
            }
        } else {
            fields = new PassFields();
        }
        return fields;
    }

    @NonNull
    private JSONObject getPassTypeJsonObject() {
        // If the expected sub-object is missing or not an object, the error is reported and a
        // fresh empty JSONObject is returned without caching, so the lookup runs again on the next
        // call.
        if (passTypeObject == null) {
            try {
                switch (getPassType()) {
                    case BoardingPass:
                        passTypeObject = jsonObject().getJSONObject("boardingPass");
                        break;
                    case Coupon:
                        passTypeObject = jsonObject().getJSONObject("coupon");
                        break;
                    case EventTicket:
                        passTypeObject = jsonObject().getJSONObject("eventTicket");
                        break;
                    case Generic:
                        passTypeObject = jsonObject().getJSONObject("generic");
                        break;
                    case StoreCard:
                        passTypeObject = jsonObject().getJSONObject("storeCard");
                        break;
                }
            } catch (JSONException e) {
                Lg.stacktraceError(e);
                ExceptionReporter.report(e);
                return new JSONObject();
            }
        }
        return passTypeObject;
    }

    private void translatePassFields(PassFields fields) {
        for (PassField field : fields) {
            // Label and value are each looked up as translation keys; a key with no entry leaves
            // the original text in place.
            String label = translations().getTranslation(field.getLabel());
            if (label != null) {
                field.setLabel(label);
            }
            String value = translations().getTranslation(field.getValue());
            if (value != null) {
                field.setValue(value);
            }
        }
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder cachedPassbook(Uri cachedPassbook);

        public abstract Builder jsonObject(JSONObject jsonObject);

        public abstract Builder translations(PassTranslations translations);

        public abstract Builder logoTag(String logoTag);

        public abstract Builder stripTag(String stripTag);

        public abstract Builder footerTag(String footerTag);

        public abstract Builder iconTag(String iconTag);
        
        public abstract Builder backgroundTag(String backgroundTag);

        public abstract PreparedPass build();

    }

}
