/*
 * Groups four unrelated callbacks in one class: a JSON parser for binary image records, a cursor
 * mapper that reads one long, an email opt-in listener, and an sRGB decoding curve. They share no
 * state, and each method works only on its argument.
 */
package app.config3;

import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import colors.TransferFunction;

import counter.ReportEncoder;

import crash.CrashReportJson;

import eventstore.EventStore;

import format.PayloadFormat;

import java.io.IOException;

import joining.Concat2;

import optin.OptInMonitor;

import report.BinaryImageRecord;
import report.TextEncoding;

import trigger.OptInAction;

public final class ResourceRecordReader implements TransferFunction, OptInMonitor.Listener, EventStore.Mapper, CrashReportJson.ObjectParser {
    /**
     * Joins the five parts in order, so ("a", 1, "x", 2, "]") gives "a1x2]".
     */
    public static String concatKeyWithSuffix(String str, int i, String str2, int i2, String str3) {
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3).toString();
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        ReportEncoder encoder = CrashReportJson.ENCODER;
        jsonReader.beginObject();
        Long baseAddress = null;
        Long size = null;
        String name = null;
        String uuid = null;
        // Reads the object one field at a time. Unknown keys are skipped, and a repeated key
        // overwrites the earlier value.
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            switch (key) {
                case "name":
                    name = jsonReader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    continue;
                case "size":
                    size = jsonReader.nextLong();
                    continue;
                case "uuid": {
                    // The uuid arrives Base64-encoded without line wrapping and is decoded to text
                    // with TextEncoding.CHARSET. It is optional and stays null when absent.
                    byte[] decoded = Base64.decode(jsonReader.nextString(), Base64.NO_WRAP);
                    uuid = new String(decoded, TextEncoding.CHARSET);
                    continue;
                }
                case "baseAddress":
                    baseAddress = jsonReader.nextLong();
                    continue;
                default:
                    jsonReader.skipValue();
                    continue;
            }
        }
        jsonReader.endObject();
        // Collects the name of every missing required field so one exception reports them all.
        // With baseAddress present but size and name absent, missing becomes " size" and then "
        // size name", and the message reads "Missing required properties: size name".
        String missing;
        if (baseAddress == null) {
            missing = " baseAddress";
        } else {
            missing = "";
        }
        if (size == null) {
            missing = missing.concat(" size");
        }
        if (name == null) {
            missing = Concat2.join(missing, " name");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new BinaryImageRecord(baseAddress, size, name, uuid);
    }

    @Override
    public Object apply(Object entry) {
        Cursor cursor = (Cursor) entry;
        PayloadFormat format = EventStore.DEFAULT_FORMAT;
        Object result = Long.valueOf(0L);
        // Returns column 0 of the cursor's next row as a Long, or 0 when there is no row. The
        // cursor is advanced here but not closed.
        if (cursor.moveToNext()) {
            result = Long.valueOf(cursor.getLong(0));
        }
        return result;
    }

    @Override
    public void onChanged(boolean isEmailOptIn) {
        // Only opting in (true) runs OptInAction; opting out does nothing.
        if (isEmailOptIn) {
            OptInAction.run();
        }
    }

    @Override
    public double transfer(double p) {
        // Applies the sRGB decoding curve to |p| and then restores the sign. At or above 0.04045
        // the result is ((|p| + 0.055) / 1.055)^2.4; below that it is |p| / 12.92. For example,
        // 0.5 gives about 0.214 and -0.5 gives about -0.214.
        double abs = Math.abs(p);
        double result;
        if (abs >= 0.04045d) {
            result = Math.pow(0.9478672985781991d * abs + 0.05213270142180095d, 2.4d);
        } else {
            result = abs * 0.07739938080495357d;
        }
        return Math.copySign(result, p);
    }
}
