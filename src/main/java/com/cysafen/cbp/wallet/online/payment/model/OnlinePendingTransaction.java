/*
 * Holds one pending online payment transaction as sixteen string fields plus a list of metadata
 * maps. An instance is filled from a JSON object by fromJson, which reads each field under a key
 * that getEncodedString builds from the static table set up by initDecodeTable. An instance can
 * also be rebuilt from an Android Parcel through CREATOR, which reads the fields back in the order
 * writeToParcel wrote them. toBytes joins a subset of the string fields into one byte array, and
 * getMetadata returns the first metadata entry. The static counters scrambleIndex and
 * scrambleState are shared by all instances and are recomputed by the accessors and the
 * serialization methods.
 */
package com.cysafen.cbp.wallet.online.payment.model;

import common.JsonModel;
import common.ListHelper;
import common.StatusWordFactory;
import common.StringEncoder;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePendingTransaction extends JsonModel
        implements Parcelable, Serializable
{
    /**
     * Key mixed into each decoded character together with that character's index. It is set once
     * by initDecodeTable during class initialization.
     */
    private static long decodeKey;
    /**
     * Character table that getEncodedString reads at position offset + i. It must be assigned
     * before fromJson runs, because every JSON key is decoded from it.
     */
    private static char[] encodedChars;
    private static final long serialVersionUID = 1L;
    /**
     * The Android Parcelable contract requires this field; the platform uses it to rebuild single
     * instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<OnlinePendingTransaction> CREATOR;
    // Counters driving the obfuscated control flow
    private static int scrambleIndex = 0;
    private static final String spareStringA = null;
    private static final String spareStringB = null;
    private static final String spareStringC = null;
    private static final String spareStringD = null;
    private static final String spareStringE = null;
    private static final String spareStringF = null;
    private static final String spareStringG = null;
    private static final String spareStringH = null;
    private static final String spareStringI = null;
    private static final String spareStringJ = null;
    private static final String spareStringK = null;
    private static final String spareStringL = null;
    private static final String spareStringM = null;
    private static final String spareStringN = null;
    private static final String spareStringO = null;
    private static final String spareStringP = null;
    private static final String spareStringQ = null;
    private static int scrambleState = 1;
    /**
     * writeToParcel and the Parcel constructor handle these string fields in a fixed order that
     * differs from the declaration order. When adding a field, update both methods identically.
     */
    private String amountAuthorized;
    private String currencyCode;
    private String externalUserId;
    private String payloadPart9;
    private String payloadPart10;
    private String payloadPart11;
    private String payloadPart12;
    private String payloadPart13;
    private String payloadPart2;
    private String payloadPart3;
    private String payloadPart4;
    private String payloadPart6;
    private String payloadPart7;
    private String payloadPart8;
    /**
     * A Parcel carries this list as one Serializable object, so writeToParcel casts it to
     * Serializable. A null list passes that cast.
     */
    private List<OnlinePendingTransactionMetadata> metadatas;
    private String merchantName;
    private String transactionId;
    
    static {
        // Advances the shared counters once at class load. It then fills the decode table before
        // CREATOR is built, so the table exists before any instance is created.
        int state = scrambleState + 97;
        scrambleIndex = state % 128;
        int temp3 = state%2;
        initDecodeTable();
        CREATOR = new Parcelable.Creator<OnlinePendingTransaction>() {

            // Delegates to create, which runs the Parcel constructor. The anonymous creator keeps
            // its own creatorIndex and creatorState counters, separate from the outer class's
            // counters.
            @Override
            public OnlinePendingTransaction createFromParcel(final Parcel parcel) {
                int state = creatorIndex;
                int temp0 = state & 0x61;
                int temp1 = (state | 0x61) & ~temp0;
                int temp2 = -(-(temp0 << 1));
                int temp3 = ((temp1 | temp2) << 1) - (temp1 ^ temp2);
                creatorState = temp3 % 128;
                if ((temp3 % 2 == 0 ? 1 : 0) != 1) {
                    return create(parcel);
                }
                create(parcel);
                throw null;
            }
            // Returns an array of n slots from createArray, all of them null, as the Parcelable
            // contract expects for newArray.
            @Override
            public OnlinePendingTransaction[] newArray(final int n) {
                int state = creatorState + 107;
                creatorIndex = state % 128;
                int temp2 = state % 2 != 0 ? 91 : 69;
                OnlinePendingTransaction[] transactions = createArray(n);
                if (temp2 == 91) {
                    int temp3 = 39 / 0;
                }
                return transactions;
            }
            // The instance is fully built by the Parcel constructor before the counter update, and
            // the counter arithmetic never touches the new object.
            public OnlinePendingTransaction create(final Parcel parcel) {
                final OnlinePendingTransaction onlinePendingTransaction = new OnlinePendingTransaction(parcel);
                int temp9 = creatorState;
                int temp11 = temp9 & 0x55;
                int temp13 = temp11 + (temp9 ^ 0x55 | temp11);
                creatorIndex = temp13 % 128;
                int temp26 = temp13 % 2;
                return onlinePendingTransaction;
            }
            public OnlinePendingTransaction[] createArray(final int n) {
                int state = creatorState;
                int temp0 = state & 0x51;
                int temp1 = temp0 + (state ^ 0x51 | temp0);
                int temp2 = temp1 % 128;
                creatorIndex = temp2;
                int temp3 = temp1 % 2;
                OnlinePendingTransaction[] transactions = new OnlinePendingTransaction[n];
                int temp4 = (temp2 & 0x2b) - ~-(-(temp2 | 0x2b)) - 1;
                creatorState = temp4 % 128;
                if ((temp4 % 2 == 0 ? 16 : 93) == 93) {
                    return transactions;
                }
                throw null;
            }
            private static int creatorIndex = 0;
            private static int creatorState = 1;
        };}
    public OnlinePendingTransaction() {
    }
    /**
     * Reads sixteen strings and then one Serializable, in exactly the order writeToParcel writes
     * them. Parcel data carries no field names, so a mismatch would shift every later value into
     * the wrong field.
     */
    public OnlinePendingTransaction(final Parcel parcel) {
        super();
        this.transactionId = parcel.readString();
        this.externalUserId = parcel.readString();
        this.amountAuthorized = parcel.readString();
        this.payloadPart2 = parcel.readString();
        this.payloadPart3 = parcel.readString();
        this.payloadPart4 = parcel.readString();
        this.currencyCode = parcel.readString();
        this.payloadPart6 = parcel.readString();
        this.payloadPart7 = parcel.readString();
        this.payloadPart8 = parcel.readString();
        this.payloadPart9 = parcel.readString();
        this.payloadPart10 = parcel.readString();
        this.payloadPart11 = parcel.readString();
        this.payloadPart12 = parcel.readString();
        this.payloadPart13 = parcel.readString();
        this.merchantName = parcel.readString();
        // The cast is unchecked, so element types are checked only when an element is later used
        // as an OnlinePendingTransactionMetadata.
        this.metadatas = (List<OnlinePendingTransactionMetadata>) parcel.readSerializable();
    }
    /**
     * Called from the static initializer. It must run before getEncodedString, because decoding a
     * key reads both encodedChars and decodeKey.
     */
    public static void initDecodeTable() {
        OnlinePendingTransaction.encodedChars = new char[] {};
        OnlinePendingTransaction.decodeKey = -6823811006094898089L;
    }
    /**
     * The result depends only on the parity of the recomputed counter: 0 when it is even and 1
     * when it is odd. Instance state has no effect on it.
     */
    @Override
    public int describeContents() {
        int state = scrambleState;
        int temp0 = state ^ 0xb;
        int temp1 = ((state & 0xb | temp0) << 1) - temp0;
        scrambleIndex = temp1 % 128;
        int result = (temp1 % 2 != 0 ? 4 : 1) != 4 ? 0 : 1;
        int temp2 = (state & 0x61) + (state | 0x61);
        scrambleIndex = temp2 % 128;
        if ((temp2 % 2 == 0 ? 0 : 1) == 0) {
            return result;
        }
        throw null;
    }
    /**
     * Each getter returns its field unchanged while recomputing the shared static counters. The
     * counter arithmetic neither reads nor changes instance state.
     */
    public String getAmountAuthorized() {
        int state = scrambleIndex;
        int temp0 = state ^ 0x29;
        int temp1 = ((state & 0x29 | temp0) << 1) - temp0;
        scrambleState = temp1 % 128;
        if ((temp1 % 2 == 0 ? 31 : 71) == 71) {
            return amountAuthorized;
        }
        throw null;
    }
    public String getCurrencyCode() {
        int state = scrambleIndex;
        int temp0 = (state & 0x4d) + (state | 0x4d);
        scrambleState = temp0 % 128;
        int temp1 = temp0 % 2;
        String temp2 = currencyCode;
        int temp3 = state & 0x77;
        int temp4 = temp3 + (state ^ 0x77 | temp3);
        scrambleState = temp4 % 128;
        if ((temp4 % 2 == 0 ? 14 : 31) != 14) {
            return temp2;
        }
        throw null;
    }
    public String getExternalUserId() {
        int state = scrambleIndex;
        int temp0 = state & 0x4d;
        int temp1 = temp0 + (state ^ 0x4d | temp0);
        scrambleState = temp1 % 128;
        int temp2 = temp1 % 2;
        String temp6 = externalUserId;
        int temp3 = state & 0xf;
        int temp4 = state | 0xf;
        int temp5 = (temp3 & temp4) + (temp4 | temp3);
        scrambleState = temp5 % 128;
        if ((temp5 % 2 == 0 ? 1 : 0) != 1) {
            return temp6;
        }
        throw null;
    }
    public String getMerchantName() {
        int state = scrambleIndex;
        int temp0 = (state ^ 0x14) + ((state & 0x14) << 1);
        int temp1 = (temp0 & ~0) + (temp0 | 0xffffffff);
        scrambleState = temp1 % 128;
        if ((temp1 % 2 == 0 ? 74 : 39) == 39) {
            return merchantName;
        }
        throw null;
    }
    // Decodes a string of the given length from the encoded table
    private static String getEncodedString(final char key, final int length, final int offset) {
        // Each output char is encodedChars[offset + i] XOR (i * decodeKey) XOR key. The expression
        // is computed as a long and narrowed to its low 16 bits by the char cast. At i = 0 the
        // product is zero, so only key alters the first character. offset + length must stay
        // within encodedChars, or the read throws ArrayIndexOutOfBoundsException.
        char[] temp2 = new char[length];
        int state = scrambleIndex + 109;
        scrambleState = state % 128;
        int temp1 = state % 2;
        // Runs i from 0 to length - 1. A length of zero yields an empty string without reading the
        // table.
        for (int i = 0; (i < length ? 0 : 1) == 0; i++) {
            temp2[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        String temp8 = new String(temp2);
        int state1 = scrambleIndex + 117;
        scrambleState = state1 % 128;
        int temp13 = state1 % 2;
        return temp8;
    }
    /**
     * Returns the stored list itself, not a copy, so a caller that changes the list also changes
     * this transaction.
     */
    public List<OnlinePendingTransactionMetadata> getMetadatas() {
        int temp0 = scrambleIndex;
        int temp1 = temp0 & 0x23;
        int temp4 = ((temp0 | 0x23) & ~temp1) - ~-(-(temp1 << 1)) - 1;
        int temp5 = temp4 % 128;
        scrambleState = temp5;
        int temp6 = temp4 % 2;
        List<OnlinePendingTransactionMetadata> temp7 = metadatas;
        int temp8 = temp5 | 0x65;
        int temp9 = (temp8 << 1) - ~-(~(temp5 & 0x65) & temp8) - 1;
        scrambleIndex = temp9 % 128;
        int temp10 = temp9 % 2;
        return temp7;
    }
    public String getTransactionId() {
        int state = scrambleState;
        int temp0 = state & 7;
        int temp1 = temp0 + (state ^ 7 | temp0);
        scrambleIndex = temp1 % 128;
        int temp2 = temp1 % 2;
        String temp3 = transactionId;
        int temp4 = ((state | 0x2d) << 1) - (~state & 0x2d | state & ~0x2d);
        scrambleIndex = temp4 % 128;
        if ((temp4 % 2 != 0 ? 27 : 17) != 27) {
            return temp3;
        }
        int temp5 = 62 / 0;
        return temp3;
    }
    /**
     * Writes the fields in exactly the order the Parcel constructor reads them back. The flags
     * argument n is not used.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        int state = scrambleState;
        int temp0 = state & 0x45;
        int temp1 = state ^ 0x45 | temp0;
        int temp2 = (temp0 & temp1) + (temp1 | temp0);
        scrambleIndex = temp2 % 128;
        int temp3 = temp2 % 2;
        parcel.writeString(this.transactionId);
        parcel.writeString(this.externalUserId);
        parcel.writeString(this.amountAuthorized);
        parcel.writeString(this.payloadPart2);
        parcel.writeString(this.payloadPart3);
        parcel.writeString(this.payloadPart4);
        parcel.writeString(this.currencyCode);
        parcel.writeString(this.payloadPart6);
        parcel.writeString(this.payloadPart7);
        parcel.writeString(this.payloadPart8);
        parcel.writeString(this.payloadPart9);
        parcel.writeString(this.payloadPart10);
        parcel.writeString(this.payloadPart11);
        parcel.writeString(this.payloadPart12);
        parcel.writeString(this.payloadPart13);
        parcel.writeString(this.merchantName);
        // If the stored list object does not implement Serializable, this cast throws
        // ClassCastException.
        parcel.writeSerializable((Serializable) this.metadatas);
        int state1 = scrambleIndex;
        int temp4 = (state1 ^ 0x23) + ((state1 & 0x23) << 1);
        scrambleState = temp4 % 128;
        int temp5 = temp4 % 2;
    }
    /**
     * Concatenates the encoded bytes of thirteen fields in this order: amountAuthorized,
     * payloadPart2 to payloadPart4, currencyCode, and payloadPart6 to payloadPart13.
     * transactionId, externalUserId, merchantName and metadatas are left out.
     */
    public byte[] toBytes()
            throws IOException {
        int state = scrambleIndex;
        int temp0 = (state ^ 0x60) + ((state & 0x60) << 1);
        int temp1 = (temp0 & ~0) + (temp0 | 0xffffffff);
        scrambleState = temp1 % 128;
        int temp5 = temp1 % 2;
        // The byte layout follows the argument order passed to StatusWordFactory.concat, so
        // reordering these arguments changes the resulting bytes.
        byte[] temp6 = StatusWordFactory.concat(StringEncoder.encode(this.amountAuthorized), StringEncoder.encode(this.payloadPart2), StringEncoder.encode(this.payloadPart3), StringEncoder.encode(this.payloadPart4), StringEncoder.encode(this.currencyCode), StringEncoder.encode(this.payloadPart6), StringEncoder.encode(this.payloadPart7), StringEncoder.encode(this.payloadPart8), StringEncoder.encode(this.payloadPart9), StringEncoder.encode(this.payloadPart10), StringEncoder.encode(this.payloadPart11), StringEncoder.encode(this.payloadPart12), StringEncoder.encode(this.payloadPart13));
        int state1 = scrambleIndex + 15;
        scrambleState = state1 % 128;
        if ((state1 % 2 != 0 ? 0 : 1) == 0) {
            return temp6;
        }
        throw null;
    }
    /**
     * The superclass processes the JSON object first. Then each field is read through the
     * inherited readString or readList under a decoded, interned key.
     */
    @Override
    public JsonModel fromJson(final JSONObject jsonObject)
            throws JSONException {
        final int n = scrambleIndex + 24;
        final int n1 = (n & ~0) + (n | 0xffffffff);
        scrambleState = n1 % 128;
        final int n2 = n1 % 2;
        super.fromJson(jsonObject);
        // Each offset starts where the previous key ended: externalUserId starts at 0 + 13 = 13,
        // amountAuthorized at 13 + 14 = 27, and so on up to 219 + 9 = 228 chars used. Changing any
        // key length means shifting every later offset.
        this.transactionId = readString(getEncodedString('\0', 13, 0).intern(), true);
        this.externalUserId = readString(getEncodedString('\ua278', 14, 13).intern(), true);
        this.amountAuthorized = readString(getEncodedString('\0', 16, 27).intern(), true);
        this.payloadPart2 = readString(getEncodedString('\u777d', 11, 43).intern(), true);
        this.payloadPart3 = readString(getEncodedString('\u4bd1', 19, 54).intern(), true);
        this.payloadPart4 = readString(getEncodedString('\0', 3, 73).intern(), true);
        this.currencyCode = readString(getEncodedString('\u6d84', 12, 76).intern(), true);
        this.payloadPart6 = readString(getEncodedString('\u6384', 15, 88).intern(), true);
        this.payloadPart7 = readString(getEncodedString('\u63a7', 15, 103).intern(), true);
        this.payloadPart8 = readString(getEncodedString('\ueea0', 19, 118).intern(), true);
        this.payloadPart9 = readString(getEncodedString('\uefd5', 12, 137).intern(), true);
        this.payloadPart10 = readString(getEncodedString('\0', 12, 149).intern(), true);
        this.payloadPart11 = readString(getEncodedString('\ue32e', 16, 161).intern(), true);
        this.payloadPart12 = readString(getEncodedString('\u703d', 10, 177).intern(), true);
        this.payloadPart13 = readString(getEncodedString('\u99d8', 20, 187).intern(), true);
        // merchantName is the only field read with false as the second argument; the inherited
        // readString decides what that flag changes.
        this.merchantName = readString(getEncodedString('\0', 12, 207).intern(), false);
        // The metadata list is read as OnlinePendingTransactionMetadata elements.
        this.metadatas = readList(getEncodedString('\u446c', 9, 219).intern(), true, OnlinePendingTransactionMetadata.class);int temp1 = scrambleState + 90;int temp2 = temp1 - 1;scrambleIndex = temp2%128;
        int temp3 = temp2 % 2;
        // Returns this, so a caller can fill and use the model in one expression.
        return this;
    }

    /**
     * Returns the first element of metadatas through ListHelper.first. What comes back for an
     * empty or null list is decided by that helper.
     */
    public OnlinePendingTransactionMetadata getMetadata() {
        int temp0 = scrambleState;
        int temp1 = ((temp0 | 0x29) << 1) - (temp0 ^ 0x29);
        scrambleIndex = temp1 % 128;
        if ((temp1 % 2 != 0 ? 93 : 21) != 93) {
            OnlinePendingTransactionMetadata metadata = ListHelper.first(this.metadatas);
            int temp3 = scrambleIndex;
            int temp4 = (temp3 & 0x4b) + (temp3 | 0x4b);
            scrambleState = temp4 % 128;
            if ((temp4 % 2 == 0 ? 78 : 41) == 41) {
                return metadata;
            }
            throw null;
        }
        ListHelper.first(this.metadatas);
        throw null;
    }
}
