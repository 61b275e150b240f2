/*
 * Holds card product settings (asset identifiers, colour, issuer texts, service links, an issuer
 * mobile app and a config code) and fills them from a JSONObject through parseFields, which
 * fromJson delegates to after the base class has been handed the same object. Every JSON key,
 * every toString label and both reflected method names come from decodeString, which XORs slices
 * of the static decodeTable built once in the static block; the JVM runs that block before any of
 * these methods can execute. equals and hashCode walk the same thirteen fields through the getters
 * in the same order. Each field's own methods are called by reflection, null is treated
 * separately, and any failure is unwrapped and rethrown unchecked through sneakyThrow.
 */
package com.cysafen.cbp.domain.card;

import model.JsonModel;

import java.io.Serializable;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product configuration read from a JSON object.
 */
public class ProductConfig extends JsonModel implements Serializable {

    /**
     * Fixed stream identifier for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8503934770358965373L;

    /**
     * Each String field below is set either by parseFields under a decoded key or by its setter. A
     * setter can store null, so equals, hashCode and toString all have a null path for every
     * field.
     */
    private String brandLogoAssetId;

    private String coBrandedName;

    private String coBrandedAssetId;

    private String cardBackgroundCombinedAssetId;

    private String foregroundColor;

    private String issuerName;

    private String shortDescription;

    private String longDescription;

    private String customerServiceUrl;

    /**
     * The only field that is not a String: parseFields reads it with readObject and a class token,
     * and equals and hashCode defer to IssuerMobileApp's own methods for it.
     */
    private IssuerMobileApp issuerMobileApp;

    private String termsAndConditionUrl;

    private String privacyPoliceUrl;

    private String issuerProductConfigCode;

    /**
     * Satisfies the JsonModel contract by filling this instance in place rather than building a
     * new one; the returned reference is the receiver itself.
     */
    @Override
    public JsonModel fromJson(final JSONObject jsonObj) throws JSONException {
        // parseFields returns this, so the local is the same object the method was called on.
        final ProductConfig productConfig = this.parseFields(jsonObj);
        return productConfig;
    }

    /**
     * Public entry that returns the concrete type, so callers need no cast from JsonModel. It
     * overwrites all thirteen fields on every call, so calling it twice leaves only the second
     * object's values.
     */
    public ProductConfig parseFields(final JSONObject jsonObj) throws JSONException {
        // jsonObj is passed only here. The read calls below receive just a decoded key and fixed
        // extra arguments, so the superclass must see the object before any field is read.
        super.fromJson(jsonObj);

        // Each key is decoded from its own slice of decodeTable given by length and offset. The
        // slices follow one another without gaps: this one covers 0–15, the next starts at 16,
        // then 29, and so on. Every String read passes false and "" as its further arguments.
        this.brandLogoAssetId = readString(decodeString(16, '\0', 0).intern(), false, "");
        this.coBrandedName = readString(decodeString(13, '\0', 16).intern(), false, "");
        this.coBrandedAssetId = readString(decodeString(16, '\0', 29).intern(), false, "");
        this.cardBackgroundCombinedAssetId = readString(decodeString(29, '\0', 45).intern(), false, "");
        // A nonzero mask, as here, is XORed into every char of the slice on top of the table and
        // index terms; with '\0' the mask term has no effect.
        this.foregroundColor = readString(decodeString(15, '\u74ba', 74).intern(), false, "");
        this.issuerName = readString(decodeString(10, '\0', 89).intern(), false, "");
        this.shortDescription = readString(decodeString(16, '\0', 99).intern(), false, "");
        this.longDescription = readString(decodeString(15, '\u0e03', 115).intern(), false, "");
        this.customerServiceUrl = readString(decodeString(18, '\0', 130).intern(), false, "");
        // readObject takes the target class in place of a default String, so the nested value
        // arrives as an IssuerMobileApp.
        this.issuerMobileApp = readObject(decodeString(15, '\udcf2', 148).intern(), false, IssuerMobileApp.class);
        this.termsAndConditionUrl = readString(decodeString(20, '\0', 163).intern(), false, "");
        this.privacyPoliceUrl = readString(decodeString(16, '\ue456', 183).intern(), false, "");
        // This slice is the last key, spanning 199–221, so toString's label slices start at offset
        // 222.
        this.issuerProductConfigCode = readString(decodeString(23, '\0', 199).intern(), false, "");
        // Returns the receiver so fromJson can hand it back directly.
        return this;
    }

    /**
     * Combines the thirteen fields in declaration order, the same order equals uses, with the
     * multiply-and-add scheme below. Any throwable from the reflective calls leaves the method
     * unchecked, even though hashCode declares no exceptions.
     */
    @Override
    public int hashCode() {
        try {
            // the per-field hash is obtained through a method looked up by its encoded name
            final String methodName = decodeString(8, '\u415f', 513).intern();
            // Worked example: result starts at 1, and each field applies result = result * 59 +
            // hash with 43 standing in for null. With the first two fields null this gives 1*59+43
            // = 102, then 102*59+43 = 6061. Longer chains overflow int and wrap silently, which is
            // acceptable for a hash.
            final int PRIME = 59;
            int result = 1;
            int hash;
            final Object brandLogoAssetId = this.getBrandLogoAssetId();
            // A fixed nonzero value for null keeps a null field shifting the result, so the
            // positions of null fields still affect the hash.
            if (brandLogoAssetId == null) {
                hash = 43;
            } else {
                try {
                    // The method is looked up on Object.class with no parameters, but
                    // Method.invoke dispatches on the runtime class of the receiver, so the
                    // field's own override runs. The boxed Integer result is unboxed into hash.
                    hash = (Integer) Object.class.getMethod(methodName, (Class<?>[]) null).invoke(brandLogoAssetId, (Object[]) null);
                } catch (final Throwable e) {
                    // Method.invoke wraps an exception thrown by the called method in
                    // InvocationTargetException. Taking the cause rethrows the original exception;
                    // if there is no cause, the reflective exception itself is rethrown.
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Mixes the field into the running value before moving to the next field, so
            // reordering these blocks changes every hash the method produces.
            result = (result * PRIME) + hash;
            final Object coBrandedName = this.getCoBrandedName();
            if (coBrandedName == null) {
                hash = 43;
            } else {
                try {
                    hash = (Integer) Object.class.getMethod(methodName, (Class<?>[]) null).invoke(coBrandedName, (Object[]) null);
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result * PRIME) + hash;
            final Object coBrandedAssetId = this.getCoBrandedAssetId();
            if (coBrandedAssetId == null) {
                hash = 43;
            } else {
                try {
                    hash = (Integer) Object.class.getMethod(methodName, (Class<?>[]) null).invoke(coBrandedAssetId, (Object[]) null);
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result * PRIME) + hash;
            final Object cardBackgroundCombinedAssetId = this.getCardBackgroundCombinedAssetId();
            if (cardBackgroundCombinedAssetId == null) {
                hash = 43;
            } else {
                try {
                    hash = (Integer) Object.class.getMethod(methodName, (Class<?>[]) null).invoke(cardBackgroundCombinedAssetId, (Object[]) null);
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result * PRIME) + hash;
            final Object foregroundColor = this.getForegroundColor();
            if (foregroundColor == null) {
                hash = 43;
            } else {
                try {
                    hash = (Integer) Object.class.getMethod(methodName, (Class<?>[]) null).invoke(foregroundColor, (Object[]) null);
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result * PRIME) + hash;
            final Object issuerName = this.getIssuerName();
            if (issuerName == null) {
                hash = 43;
            } else {
                try {
                    hash = (Integer) Object.class.getMethod(methodName, (Class<?>[]) null).invoke(issuerName, (Object[]) null);
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result * PRIME) + hash;
            final Object shortDescription = this.getShortDescription();
            if (shortDescription == null) {
                hash = 43;
            } else {
                try {
                    hash = (Integer) Object.class.getMethod(methodName, (Class<?>[]) null).invoke(shortDescription, (Object[]) null);
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result * PRIME) + hash;
            final Object longDescription = this.getLongDescription();
            if (longDescription == null) {
                hash = 43;
            } else {
                try {
                    hash = (Integer) Object.class.getMethod(methodName, (Class<?>[]) null).invoke(longDescription, (Object[]) null);
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result * PRIME) + hash;
            final Object customerServiceUrl = this.getCustomerServiceUrl();
            if (customerServiceUrl == null) {
                hash = 43;
            } else {
                try {
                    hash = (Integer) Object.class.getMethod(methodName, (Class<?>[]) null).invoke(customerServiceUrl, (Object[]) null);
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result * PRIME) + hash;
            final Object issuerMobileApp = this.getIssuerMobileApp();
            if (issuerMobileApp == null) {
                hash = 43;
            } else {
                try {
                    // For the nested object, the hash comes from whatever IssuerMobileApp's class
                    // provides for the decoded method name. Its hashing therefore follows that
                    // class and not this one.
                    hash = (Integer) Object.class.getMethod(methodName, (Class<?>[]) null).invoke(issuerMobileApp, (Object[]) null);
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result * PRIME) + hash;
            final Object termAndConditionUrl = this.getTermsAndConditionUrl();
            if (termAndConditionUrl == null) {
                hash = 43;
            } else {
                try {
                    hash = (Integer) Object.class.getMethod(methodName, (Class<?>[]) null).invoke(termAndConditionUrl, (Object[]) null);
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result * PRIME) + hash;
            final Object privacyPoliceUrl = this.getPrivacyPoliceUrl();
            if (privacyPoliceUrl == null) {
                hash = 43;
            } else {
                try {
                    hash = (Integer) Object.class.getMethod(methodName, (Class<?>[]) null).invoke(privacyPoliceUrl, (Object[]) null);
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result * PRIME) + hash;
            final Object issuerProductConfigCode = this.getIssuerProductConfigCode();
            if (issuerProductConfigCode == null) {
                hash = 43;
            } else {
                try {
                    hash = (Integer) Object.class.getMethod(methodName, (Class<?>[]) null).invoke(issuerProductConfigCode, (Object[]) null);
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = (result * PRIME) + hash;
            // After the thirteenth field the accumulated value is returned as is, with no further
            // mixing.
            return result;
        } catch (final Throwable throwable) {
            // sneakyThrow always throws, so this throw statement is never reached. It is there
            // only so the compiler accepts that the catch block ends the method.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Compares field by field in the same order as hashCode and returns false at the first
     * mismatch. Two objects with all fields null compare equal. Exceptions from the reflective
     * calls escape unchecked.
     */
    @Override
    public boolean equals(final Object obj) {
        try {
            // the field comparison goes through a method looked up by its encoded name
            final String methodName = decodeString(6, '\0', 507).intern();
            // Identity shortcut: it skips every reflective call when an object is compared with
            // itself.
            if (obj == this) {
                return true;
            }
            // instanceof is false for null, so a null argument returns false here without any
            // field access.
            if (!(obj instanceof ProductConfig)) {
                return false;
            }
            final ProductConfig other = (ProductConfig) obj;
            // Asks the other object whether it accepts this one. A subclass that overrides
            // isProductConfig to demand its own type makes equality fail in both directions, which
            // keeps equals symmetric.
            if (!other.isProductConfig(this)) {
                return false;
            }
            // Values are taken through the getters rather than the fields, so a subclass that
            // overrides a getter changes what equals compares.
            final Object this$brandLogoAssetId = this.getBrandLogoAssetId();
            final Object other$brandLogoAssetId = other.getBrandLogoAssetId();
            // Null matches only null. A non-null value on this side is checked by its own method
            // and never receives a null receiver.
            if (this$brandLogoAssetId == null) {
                if (other$brandLogoAssetId != null) {
                    return false;
                }
            } else {
                try {
                    final Object[] args = {other$brandLogoAssetId};
                    // Looks up the decoded name with one Object parameter and calls it on this
                    // side's value with the other value as the argument. The boxed Boolean result
                    // is unboxed, and a false result ends the comparison.
                    if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$brandLogoAssetId, args)) {
                        return false;
                    }
                } catch (final Throwable e) {
                    // Same unwrapping as in hashCode: the called method's own exception
                    // propagates, or else the reflection exception itself.
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            final Object this$coBrandedName = this.getCoBrandedName();
            final Object other$coBrandedName = other.getCoBrandedName();
            if (this$coBrandedName == null) {
                if (other$coBrandedName != null) {
                    return false;
                }
            } else {
                try {
                    final Object[] args = {other$coBrandedName};
                    if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$coBrandedName, args)) {
                        return false;
                    }
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            final Object this$coBrandedAssetId = this.getCoBrandedAssetId();
            final Object other$coBrandedAssetId = other.getCoBrandedAssetId();
            if (this$coBrandedAssetId == null) {
                if (other$coBrandedAssetId != null) {
                    return false;
                }
            } else {
                try {
                    final Object[] args = {other$coBrandedAssetId};
                    if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$coBrandedAssetId, args)) {
                        return false;
                    }
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            final Object this$cardBackgroundCombinedAssetId = this.getCardBackgroundCombinedAssetId();
            final Object other$cardBackgroundCombinedAssetId = other.getCardBackgroundCombinedAssetId();
            if (this$cardBackgroundCombinedAssetId == null) {
                if (other$cardBackgroundCombinedAssetId != null) {
                    return false;
                }
            } else {
                try {
                    final Object[] args = {other$cardBackgroundCombinedAssetId};
                    if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$cardBackgroundCombinedAssetId, args)) {
                        return false;
                    }
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            final Object this$foregroundColor = this.getForegroundColor();
            final Object other$foregroundColor = other.getForegroundColor();
            if (this$foregroundColor == null) {
                if (other$foregroundColor != null) {
                    return false;
                }
            } else {
                try {
                    final Object[] args = {other$foregroundColor};
                    if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$foregroundColor, args)) {
                        return false;
                    }
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            final Object this$issuerName = this.getIssuerName();
            final Object other$issuerName = other.getIssuerName();
            if (this$issuerName == null) {
                if (other$issuerName != null) {
                    return false;
                }
            } else {
                try {
                    final Object[] args = {other$issuerName};
                    if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$issuerName, args)) {
                        return false;
                    }
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            final Object this$shortDescription = this.getShortDescription();
            final Object other$shortDescription = other.getShortDescription();
            if (this$shortDescription == null) {
                if (other$shortDescription != null) {
                    return false;
                }
            } else {
                try {
                    final Object[] args = {other$shortDescription};
                    if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$shortDescription, args)) {
                        return false;
                    }
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            final Object this$longDescription = this.getLongDescription();
            final Object other$longDescription = other.getLongDescription();
            if (this$longDescription == null) {
                if (other$longDescription != null) {
                    return false;
                }
            } else {
                try {
                    final Object[] args = {other$longDescription};
                    if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$longDescription, args)) {
                        return false;
                    }
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            final Object this$customerServiceUrl = this.getCustomerServiceUrl();
            final Object other$customerServiceUrl = other.getCustomerServiceUrl();
            if (this$customerServiceUrl == null) {
                if (other$customerServiceUrl != null) {
                    return false;
                }
            } else {
                try {
                    final Object[] args = {other$customerServiceUrl};
                    if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$customerServiceUrl, args)) {
                        return false;
                    }
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            final Object this$issuerMobileApp = this.getIssuerMobileApp();
            final Object other$issuerMobileApp = other.getIssuerMobileApp();
            if (this$issuerMobileApp == null) {
                if (other$issuerMobileApp != null) {
                    return false;
                }
            } else {
                try {
                    final Object[] args = {other$issuerMobileApp};
                    // The nested IssuerMobileApp values are compared by that class's own method.
                    // The outcome for this field therefore depends on IssuerMobileApp and not on
                    // this class.
                    if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$issuerMobileApp, args)) {
                        return false;
                    }
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            final Object this$termsAndConditionUrl = this.getTermsAndConditionUrl();
            final Object other$termsAndConditionUrl = other.getTermsAndConditionUrl();
            if (this$termsAndConditionUrl == null) {
                if (other$termsAndConditionUrl != null) {
                    return false;
                }
            } else {
                try {
                    final Object[] args = {other$termsAndConditionUrl};
                    if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$termsAndConditionUrl, args)) {
                        return false;
                    }
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            final Object this$privacyPoliceUrl = this.getPrivacyPoliceUrl();
            final Object other$privacyPoliceUrl = other.getPrivacyPoliceUrl();
            if (this$privacyPoliceUrl == null) {
                if (other$privacyPoliceUrl != null) {
                    return false;
                }
            } else {
                try {
                    final Object[] args = {other$privacyPoliceUrl};
                    if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$privacyPoliceUrl, args)) {
                        return false;
                    }
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            final Object this$issuerProductConfigCode = this.getIssuerProductConfigCode();
            final Object other$issuerProductConfigCode = other.getIssuerProductConfigCode();
            if (this$issuerProductConfigCode == null) {
                if (other$issuerProductConfigCode != null) {
                    return false;
                }
            } else {
                try {
                    final Object[] args = {other$issuerProductConfigCode};
                    if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$issuerProductConfigCode, args)) {
                        return false;
                    }
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Reached only after all thirteen fields have matched, each either as a null pair or
            // by a true result from the reflected method.
            return true;
        } catch (final Throwable throwable) {
            // As in hashCode, this throw only satisfies the compiler; sneakyThrow itself throws
            // the original throwable.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Used by equals on the other object. Returns true for this class and any subclass unless a
     * subclass narrows it.
     */
    public boolean isProductConfig(final Object obj) {
        return obj instanceof ProductConfig;
    }

    /**
     * Builds a single line from a decoded label before each field. Each label slice follows the
     * previous one from offset 222 up to 506. StringBuilder.append writes the text "null" for a
     * null field.
     */
    @Override
    public String toString() {
        final StringBuilder strBuilder = new StringBuilder();
        // Thirty-two chars at offset 222, the first label slice; the next starts at 222 + 32 =
        // 254.
        strBuilder.append(decodeString(32, '\0', 222).intern());
        strBuilder.append(this.brandLogoAssetId);
        // Closes the quoted value that the preceding label opens. Every String field is followed
        // by a single quote like this one.
        strBuilder.append("'");
        strBuilder.append(decodeString(17, '\ua0c2', 254).intern());
        strBuilder.append(this.coBrandedName);
        strBuilder.append("'");
        strBuilder.append(decodeString(20, '\0', 271).intern());
        strBuilder.append(this.coBrandedAssetId);
        strBuilder.append("'");
        strBuilder.append(decodeString(33, '\0', 291).intern());
        strBuilder.append(this.cardBackgroundCombinedAssetId);
        strBuilder.append("'");
        strBuilder.append(decodeString(19, '\0', 324).intern());
        strBuilder.append(this.foregroundColor);
        strBuilder.append("'");
        strBuilder.append(decodeString(14, '\0', 343).intern());
        strBuilder.append(this.issuerName);
        strBuilder.append("'");
        strBuilder.append(decodeString(20, '\u95dd', 357).intern());
        strBuilder.append(this.shortDescription);
        strBuilder.append("'");
        strBuilder.append(decodeString(19, '\u2a56', 377).intern());
        strBuilder.append(this.longDescription);
        strBuilder.append("'");
        strBuilder.append(decodeString(22, '\0', 396).intern());
        strBuilder.append(this.customerServiceUrl);
        strBuilder.append("'");
        strBuilder.append(decodeString(18, '\0', 418).intern());
        // The nested object is appended through its own toString, or as "null", and no closing
        // quote follows it here.
        strBuilder.append(this.issuerMobileApp);
        strBuilder.append(decodeString(24, '\0', 436).intern());
        strBuilder.append(this.termsAndConditionUrl);
        strBuilder.append("'");
        strBuilder.append(decodeString(20, '\0', 460).intern());
        strBuilder.append(this.privacyPoliceUrl);
        strBuilder.append("'");
        strBuilder.append(decodeString(27, '\0', 480).intern());
        strBuilder.append(this.issuerProductConfigCode);
        // Closes both the last quoted value and the whole rendering.
        strBuilder.append("'}");
        return strBuilder.toString();
    }

    /**
     * Plain accessor; equals and hashCode read values through getters like this one, so overriding
     * it affects equality and hashing.
     */
    public String getBrandLogoAssetId() {
        return this.brandLogoAssetId;
    }

    /**
     * Stores the argument unchanged, including null; nothing here re-reads JSON or checks the
     * value.
     */
    public void setBrandLogoAssetId(final String brandLogoAssetId) {
        this.brandLogoAssetId = brandLogoAssetId;
    }

    public String getCoBrandedName() {
        return this.coBrandedName;
    }

    public void setCoBrandedName(final String coBrandedName) {
        this.coBrandedName = coBrandedName;
    }

    public String getForegroundColor() {
        return this.foregroundColor;
    }

    public void setForegroundColor(final String foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public String getIssuerName() {
        return this.issuerName;
    }

    public void setIssuerName(final String issuerName) {
        this.issuerName = issuerName;
    }

    public String getShortDescription() {
        return this.shortDescription;
    }

    public void setShortDescription(final String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getCustomerServiceUrl() {
        return this.customerServiceUrl;
    }

    public void setCustomerServiceUrl(final String customerServiceUrl) {
        this.customerServiceUrl = customerServiceUrl;
    }

    public IssuerMobileApp getIssuerMobileApp() {
        return this.issuerMobileApp;
    }

    public void setIssuerMobileApp(final IssuerMobileApp issuerMobileApp) {
        this.issuerMobileApp = issuerMobileApp;
    }

    public String getTermsAndConditionUrl() {
        return this.termsAndConditionUrl;
    }

    public void setTermsAndConditionUrl(final String termsAndConditionUrl) {
        this.termsAndConditionUrl = termsAndConditionUrl;
    }

    public String getPrivacyPoliceUrl() {
        return this.privacyPoliceUrl;
    }

    public void setPrivacyPoliceUrl(final String privacyPoliceUrl) {
        this.privacyPoliceUrl = privacyPoliceUrl;
    }

    public String getIssuerProductConfigCode() {
        return this.issuerProductConfigCode;
    }

    public void setIssuerProductConfigCode(final String issuerProductConfigCode) {
        this.issuerProductConfigCode = issuerProductConfigCode;
    }

    public String getCoBrandedAssetId() {
        return this.coBrandedAssetId;
    }

    public void setCoBrandedAssetId(final String coBrandedAssetId) {
        this.coBrandedAssetId = coBrandedAssetId;
    }

    public String getCardBackgroundCombinedAssetId() {
        return this.cardBackgroundCombinedAssetId;
    }

    public void setCardBackgroundCombinedAssetId(final String cardBackgroundCombinedAssetId) {
        this.cardBackgroundCombinedAssetId = cardBackgroundCombinedAssetId;
    }

    public String getLongDescription() {
        return this.longDescription;
    }

    public void setLongDescription(final String longDescription) {
        this.longDescription = longDescription;
    }

    /**
     * Multiplied by each char's index inside decodeString. The product is a long and wraps on
     * overflow, but after the cast to char only its low 16 bits matter.
     */
    private static long decodeKey    = -8409244050998694934L;

    /**
     * Shared by all instances and filled once by the static block. Every decodeString call reads
     * from it, so a table shorter than offset + length makes that call throw
     * ArrayIndexOutOfBoundsException.
     */
    private static char[] decodeTable;

    /**
     * Decodes a string of the given length starting at the given offset of the encoded table.
     */
    private static String decodeString(int length, char mask, int offset) {
        // Decodes length chars starting at offset, so two calls with the same arguments always
        // return equal strings. Callers intern the result, so repeated decodes share one canonical
        // String instance.
        char[] decodeSequence = new char[length];
        int i = 0;
        while (i < length) {
            // Each output char is table char ^ (index * decodeKey) ^ mask, truncated to 16 bits.
            // At index 0 the product is zero, so the first char is just table[offset] ^ mask; with
            // mask '\0' that is the table char itself.
            decodeSequence[i] = (char) (decodeTable[offset + i] ^ i * decodeKey ^ mask);
            i++;
        }
        return new String(decodeSequence);
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked cast to the type parameter is erased at runtime, so any throwable, checked
        // or not, is thrown as is without a throws clause at the call site. The RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    static {
        try {
            // Sizes the table at 521 chars, exactly the extent of the slices used above. Any
            // throwable raised while filling it is rethrown, which makes class initialization
            // fail, and every later use of the class then fails as well.
            final char[] table = new char[521];
            ByteBuffer.wrap(("").getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 521);
            decodeTable = table;
        } catch (final Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
}
