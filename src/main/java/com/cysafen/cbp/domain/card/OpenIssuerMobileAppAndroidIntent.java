/*
 * Holds three string values (action, package name, extra text) that parseJson reads from a
 * JSONObject through the JsonModel base, with value-based equals, hashCode and toString. Every
 * string literal the class needs (JSON keys, toString labels and the names of methods invoked by
 * reflection) passes through decodeString, which deciphers it with StringCipher and the four
 * static key characters. equals and hashCode compare and hash each field by invoking a method
 * looked up on Object by a decoded name, unwrapping reflection failures and rethrowing them
 * unchecked through sneakyThrow. fromJson delegates to parseJson, so either call fills the same
 * fields.
 */
package com.cysafen.cbp.domain.card;

import support.JsonModel;
import support.StringCipher;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenIssuerMobileAppAndroidIntent
extends JsonModel
implements Serializable {
    /**
     * A fixed UID keeps serialized instances readable across builds of this class as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 3434686564206342324L;
    private static final String defaultValueA = null;
    private static final String defaultValueB = null;
    private static final String defaultValueC = null;
    /**
     * The four key characters are always passed together, in this order, to StringCipher.decode;
     * changing any one of them changes every decoded literal.
     */
    private static char keyPartA = '\uad4e';
    private static char keyPartB = '\u4c7a';
    private static char keyPartC = '\u425a';
    private static char keyPartD = '\ue05f';
    private String action;
    private String packageName;
    private String extraTextValue;

    @Override
    public boolean equals(Object object) {
        try {
            if (object == this) {
                return true;
            }
            if (!(object instanceof OpenIssuerMobileAppAndroidIntent)) {
                return false;
            }
            OpenIssuerMobileAppAndroidIntent other = (OpenIssuerMobileAppAndroidIntent) object;
            // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
            // equality, which keeps equals symmetric.
            if (!other.canEqual(this)) {
                return false;
            }
            String action = this.getAction();
            String otherAction = other.getAction();
            if (action == null) {
                if (otherAction != null) {
                    return false;
                }
            } else {
                boolean same;
                try {
                    // Calls a one-argument method found on Object by a decoded name with this
                    // field as receiver and the other field as argument, then unboxes the Boolean
                    // result.
                    same = (Boolean) Object.class
                            .getMethod(decodeString("").intern(), Object.class)
                            .invoke(action, new Object[]{otherAction});
                } catch (Throwable e) {
                    // When the invoked method itself throws, reflection wraps the exception, so
                    // its cause is rethrown to surface the original; failures with no cause, such
                    // as a failed lookup, are rethrown unchanged.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!same) {
                    return false;
                }
            }
            String packageName = this.getPackageName();
            String otherPackageName = other.getPackageName();
            if (packageName == null) {
                if (otherPackageName != null) {
                    return false;
                }
            } else {
                boolean same;
                try {
                    same = (Boolean) Object.class
                            .getMethod(decodeString("").intern(), Object.class)
                            .invoke(packageName, new Object[]{otherPackageName});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!same) {
                    return false;
                }
            }
            String extraTextValue = this.getExtraTextValue();
            String otherExtraTextValue = other.getExtraTextValue();
            if (extraTextValue == null) {
                // A null third field matches only another null, and because it is the last field
                // this result decides the whole comparison.
                return otherExtraTextValue == null;
            }
            boolean same;
            try {
                same = (Boolean) Object.class
                        .getMethod(decodeString("").intern(), Object.class)
                        .invoke(extraTextValue, new Object[]{otherExtraTextValue});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            return same;
        } catch (Throwable throwable) {
            // sneakyThrow lets checked throwables from the reflective calls escape without equals
            // declaring them.
            throw sneakyThrow(throwable);
        }
    }

    public String getAction() {
        return this.action;
    }

    public String getExtraTextValue() {
        return this.extraTextValue;
    }

    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public int hashCode() {
        try {
            // Fields are folded in the order action, package name, extra text as result * 59 +
            // fieldHash, with 43 for a null field; with all three null the result is
            // ((1*59+43)*59+43)*59+43 = 357642.
            final int prime = 59;
            int result = 1;
            String action = this.getAction();
            int actionHash;
            if (action == null) {
                actionHash = 43;
            } else {
                try {
                    // Calls a no-argument method found on Object by a decoded name and unboxes its
                    // Integer result as the field's hash.
                    actionHash = (Integer) Object.class
                            .getMethod(decodeString("").intern())
                            .invoke(action);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result * prime + actionHash;
            String packageName = this.getPackageName();
            int packageNameHash;
            if (packageName == null) {
                packageNameHash = 43;
            } else {
                try {
                    packageNameHash = (Integer) Object.class
                            .getMethod(decodeString("").intern())
                            .invoke(packageName);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result * prime + packageNameHash;
            String extraTextValue = this.getExtraTextValue();
            int extraTextValueHash;
            if (extraTextValue == null) {
                extraTextValueHash = 43;
            } else {
                try {
                    extraTextValueHash = (Integer) Object.class
                            .getMethod(decodeString("").intern())
                            .invoke(extraTextValue);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result * prime + extraTextValueHash;
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public String toString() {
        // Each field follows its decoded label, and string concatenation prints a null field as
        // "null".
        return decodeString("").intern() + this.action + ""
                + decodeString("").intern() + this.packageName + ""
                + decodeString("").intern() + this.extraTextValue + "";
    }

    public boolean canEqual(Object object) {
        return object instanceof OpenIssuerMobileAppAndroidIntent;
    }

    @Override
    public JsonModel fromJson(JSONObject jSONObject) throws JSONException {
        // Delegating to parseJson gives callers of the JsonModel signature the more specific
        // parsing and the same filled fields.
        return this.parseJson(jSONObject);
    }

    public void setAction(String string) {
        this.action = string;
    }

    public void setExtraTextValue(String string) {
        this.extraTextValue = string;
    }

    public void setPackageName(String string) {
        this.packageName = string;
    }

    /**
     * Decodes an encrypted string: characters are deciphered in pairs, the first decoded
     * character holds the length of the result.
     */
    private static String decodeString(String string) {
        // Input length must be even, since each step reads input[i + 1]. The first deciphered char
        // is used as the length of the result, taken from offset 1.
        char[] input = string.toCharArray();
        char[] output = new char[input.length];
        char[] pair = new char[2];
        for (int i = 0; i < input.length; i += 2) {
            pair[0] = input[i];
            pair[1] = input[i + 1];
            // StringCipher.decode updates the pair array in place, so its two chars are copied
            // back into output after each call.
            StringCipher.decode(pair, keyPartA, keyPartB, keyPartC, keyPartD);
            output[i] = pair[0];
            output[i + 1] = pair[1];
        }
        return new String(output, 1, output[0]);
    }

    public OpenIssuerMobileAppAndroidIntent parseJson(JSONObject jSONObject) throws JSONException {
        // The base class receives the object before the readString calls, and calling
        // super.fromJson rather than this.fromJson avoids looping back into this method.
        super.fromJson(jSONObject);
        // Each field is read with its own decoded key, the same false flag and the same
        // empty-string argument.
        this.action = this.readString(decodeString("").intern(), false, "");
        this.packageName = this.readString(decodeString("").intern(), false, "");
        this.extraTextValue = this.readString(decodeString("").intern(), false, "");
        return this;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
