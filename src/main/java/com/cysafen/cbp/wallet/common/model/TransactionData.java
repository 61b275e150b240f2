/*
 * Holds the raw byte values of one card transaction's data elements (amounts, country and currency
 * codes, verification results, counters, cryptogram data) as a mutable bean. Values enter through
 * the constructors or setters and are stored as given. They leave in three ways: Android Parcel
 * round trips through writeToParcel and the Parcel constructor, which must read fields in exactly
 * the order they were written; a flat byte array from toByteArray; and a JSON object from toJson.
 * The JSON keys come from decodeString, which reads the static key table that the class's static
 * initializer fills through initKeys before any instance method can run.
 */
package com.cysafen.cbp.wallet.common.model;

import util.ByteBuilder;
import util.ByteEncoder;
import util.JsonModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends JsonModel, so toJson adds this class's fields to whatever the parent's toJson already
 * produced; Serializable lets the same object also pass through Java serialization.
 */
public class TransactionData extends JsonModel implements Parcelable, Serializable {

    /**
     * Fixed so that serialized instances stay readable after the class is rebuilt; changing it
     * makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 5911468082226807564L;

    /**
     * Each array is kept by reference exactly as passed in, with no copying or length check; sizes
     * are whatever the caller supplied.
     */
    private byte[] amountAuthorized;
    private byte[] amountOther;
    private byte[] terminalCountryCode;
    private byte[] tvr;
    private byte[] currencyCode;
    private byte[] transactionDate;
    private byte[] transactionType;
    private byte[] unpredictableNumber;

    private byte[] aip; // 82
    private byte[] atc; // 9F36
    private byte[] cvr;
    private byte[] iad; // 9F10

    /**
     * Stays 0 unless set by the second constructor or setGacType.
     */
    private byte gacType;
    private byte[] cvmResult; //9F34
    private byte[] trxTime; //9F21
    private byte[] merchantName; //9F4E

    /**
     * The only field given a non-null default, so writeToParcel can read its length on a fresh
     * object.
     */
    private byte[] cid;

    /**
     * Every other array field starts null here, and gacType starts at 0.
     */
    public TransactionData() {
        cid = new byte[0];
    }

    /**
     * Leaves gacType at 0 and cvmResult, trxTime and merchantName null; writeToParcel tolerates
     * those nulls.
     */
    public TransactionData(byte[] amountAuthorized, byte[] amountOther, byte[] terminalCountryCode, byte[] tvr, byte[] currencyCode, byte[] transactionDate, byte[] transactionType, byte[] unpredictableNumber, byte[] aip, byte[] atc, byte[] cvr, byte[] iad) {
        this();
        this.amountAuthorized = amountAuthorized;
        this.amountOther = amountOther;
        this.terminalCountryCode = terminalCountryCode;
        this.tvr = tvr;
        this.currencyCode = currencyCode;
        this.transactionDate = transactionDate;
        this.transactionType = transactionType;
        this.unpredictableNumber = unpredictableNumber;
        this.aip = aip;
        this.atc = atc;
        this.cvr = cvr;
        this.iad = iad;
    }

    /**
     * Leaves cvr and iad null, which writeToParcel and toByteArray replace with empty arrays.
     */
    public TransactionData(byte[] amountAuthorized, byte[] amountOther, byte[] terminalCountryCode, byte[] tvr, byte[] currencyCode, byte[] transactionDate, byte[] transactionType, byte[] unpredictableNumber, byte gacType, byte[] cvmResult, byte[] trxTime, byte[] merchantName, byte[] aip, byte[] atc) {
        this();
        this.amountAuthorized = amountAuthorized;
        this.amountOther = amountOther;
        this.terminalCountryCode = terminalCountryCode;
        this.tvr = tvr;
        this.currencyCode = currencyCode;
        this.transactionDate = transactionDate;
        this.transactionType = transactionType;
        this.unpredictableNumber = unpredictableNumber;
        this.aip = aip;
        this.atc = atc;
        this.gacType = gacType;
        this.cvmResult = cvmResult;
        this.trxTime = trxTime;
        this.merchantName = merchantName;
    }

    /**
     * Mirrors writeToParcel field for field: each explicit int sizes a new array, then
     * readByteArray reads the Parcel's own length prefix and throws if it differs, so any change
     * to the write order must be repeated here.
     */
    public TransactionData(Parcel in) {
        amountAuthorized = new byte[in.readInt()];
        in.readByteArray(amountAuthorized);

        amountOther = new byte[in.readInt()];
        in.readByteArray(amountOther);

        terminalCountryCode = new byte[in.readInt()];
        in.readByteArray(terminalCountryCode);

        tvr = new byte[in.readInt()];
        in.readByteArray(tvr);

        currencyCode = new byte[in.readInt()];
        in.readByteArray(currencyCode);

        transactionDate = new byte[in.readInt()];
        in.readByteArray(transactionDate);

        transactionType = new byte[in.readInt()];
        in.readByteArray(transactionType);

        unpredictableNumber = new byte[in.readInt()];
        in.readByteArray(unpredictableNumber);

        aip = new byte[in.readInt()];
        in.readByteArray(aip);

        atc = new byte[in.readInt()];
        in.readByteArray(atc);

        cvr = new byte[in.readInt()];
        in.readByteArray(cvr);

        iad = new byte[in.readInt()];
        in.readByteArray(iad);

        // gacType and the next three arrays have no explicit size int before them, matching how
        // writeToParcel stores them.
        gacType = in.readByte();
        // createByteArray returns null when the writer stored a null array, so a null cvmResult,
        // trxTime or merchantName survives the round trip, unlike cvr and iad, which come back as
        // empty arrays.
        cvmResult = in.createByteArray();
        trxTime = in.createByteArray();
        merchantName = in.createByteArray();

        // cid is read last because it is written last.
        cid = new byte[in.readInt()];
        in.readByteArray(cid);
    }

    static {
        // Static blocks run in textual order, so this fills keyChars and keyMask before toJson can
        // call decodeString; the later declarations of those fields have no initializers and so do
        // not reset them.
        initKeys();
    }

    /**
     * Android finds this field by name when rebuilding instances from a Parcel.
     */
    public static final Creator<TransactionData> CREATOR = new TransactionDataCreator();

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // amountAuthorized through atc, and cid, have no null guard, so each must be non-null here
        // or reading .length throws NullPointerException.
        parcel.writeInt(amountAuthorized.length);
        parcel.writeByteArray(amountAuthorized);

        parcel.writeInt(amountOther.length);
        parcel.writeByteArray(amountOther);

        parcel.writeInt(terminalCountryCode.length);
        parcel.writeByteArray(terminalCountryCode);

        parcel.writeInt(tvr.length);
        parcel.writeByteArray(tvr);

        parcel.writeInt(currencyCode.length);
        parcel.writeByteArray(currencyCode);

        parcel.writeInt(transactionDate.length);
        parcel.writeByteArray(transactionDate);

        parcel.writeInt(transactionType.length);
        parcel.writeByteArray(transactionType);

        parcel.writeInt(unpredictableNumber.length);
        parcel.writeByteArray(unpredictableNumber);

        parcel.writeInt(aip.length);
        parcel.writeByteArray(aip);

        parcel.writeInt(atc.length);
        parcel.writeByteArray(atc);

        // A null cvr is written as length 0 plus an empty array, so the reader receives an empty
        // array rather than null.
        parcel.writeInt(cvr != null ? cvr.length : 0);
        parcel.writeByteArray(cvr != null ? cvr : new byte[]{});

        parcel.writeInt(iad != null ? iad.length : 0);
        parcel.writeByteArray(iad != null ? iad : new byte[]{});

        parcel.writeByte(gacType);
        // These three go through writeByteArray alone, which accepts null and records it, so they
        // need no guard.
        parcel.writeByteArray(cvmResult);
        parcel.writeByteArray(trxTime);
        parcel.writeByteArray(merchantName);

        parcel.writeInt(cid.length);
        parcel.writeByteArray(cid);
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TransactionData)) return false;
        final TransactionData other = (TransactionData) o;
        // canEqual lets a subclass that overrides it refuse equality, keeping equals symmetric
        // when the two objects are of different classes.
        if (!other.canEqual((Object) this)) return false;
        // Arrays.equals compares contents; two nulls are equal, but null and an empty array are
        // not, so an object with null cvr does not equal its own Parcel copy.
        if (!java.util.Arrays.equals(this.getAmountAuthorized(), other.getAmountAuthorized()))
            return false;
        if (!java.util.Arrays.equals(this.getAmountOther(), other.getAmountOther())) return false;
        if (!java.util.Arrays.equals(this.getTerminalCountryCode(), other.getTerminalCountryCode()))
            return false;
        if (!java.util.Arrays.equals(this.getTvr(), other.getTvr())) return false;
        if (!java.util.Arrays.equals(this.getCurrencyCode(), other.getCurrencyCode())) return false;
        if (!java.util.Arrays.equals(this.getTransactionDate(), other.getTransactionDate()))
            return false;
        if (!java.util.Arrays.equals(this.getTransactionType(), other.getTransactionType()))
            return false;
        if (!java.util.Arrays.equals(this.getUnpredictableNumber(), other.getUnpredictableNumber()))
            return false;
        if (!java.util.Arrays.equals(this.getAip(), other.getAip())) return false;
        if (!java.util.Arrays.equals(this.getAtc(), other.getAtc())) return false;
        if (!java.util.Arrays.equals(this.getCvr(), other.getCvr())) return false;
        if (!java.util.Arrays.equals(this.getIad(), other.getIad())) return false;
        if (this.getGacType() != other.getGacType()) return false;
        if (!java.util.Arrays.equals(this.getCvmResult(), other.getCvmResult())) return false;
        if (!java.util.Arrays.equals(this.getTrxTime(), other.getTrxTime())) return false;
        if (!java.util.Arrays.equals(this.getMerchantName(), other.getMerchantName())) return false;
        if (!java.util.Arrays.equals(this.getCid(), other.getCid())) return false;
        return true;
    }

    public boolean canEqual(final Object other) {
        return other instanceof TransactionData;
    }

    @Override
    public int hashCode() {
        // Folds each field's hash into a running total multiplied by 59, in the same field order
        // that equals compares.
        final int PRIME = 59;
        int result = 1;
        // For example, result becomes 1 * 59 + h, where h is the content hash of amountAuthorized,
        // or 0 if it is null; each later line multiplies that total by 59 again before adding.
        result = result * PRIME + java.util.Arrays.hashCode(this.getAmountAuthorized());
        result = result * PRIME + java.util.Arrays.hashCode(this.getAmountOther());
        result = result * PRIME + java.util.Arrays.hashCode(this.getTerminalCountryCode());
        result = result * PRIME + java.util.Arrays.hashCode(this.getTvr());
        result = result * PRIME + java.util.Arrays.hashCode(this.getCurrencyCode());
        result = result * PRIME + java.util.Arrays.hashCode(this.getTransactionDate());
        result = result * PRIME + java.util.Arrays.hashCode(this.getTransactionType());
        result = result * PRIME + java.util.Arrays.hashCode(this.getUnpredictableNumber());
        result = result * PRIME + java.util.Arrays.hashCode(this.getAip());
        result = result * PRIME + java.util.Arrays.hashCode(this.getAtc());
        result = result * PRIME + java.util.Arrays.hashCode(this.getCvr());
        result = result * PRIME + java.util.Arrays.hashCode(this.getIad());
        // The byte is sign-extended, so a gacType of (byte) 0x80 adds -128.
        result = result * PRIME + this.getGacType();
        result = result * PRIME + java.util.Arrays.hashCode(this.getCvmResult());
        result = result * PRIME + java.util.Arrays.hashCode(this.getTrxTime());
        result = result * PRIME + java.util.Arrays.hashCode(this.getMerchantName());
        result = result * PRIME + java.util.Arrays.hashCode(this.getCid());
        return result;
    }

    /**
     * 9F02 6 n Amount, Authorised (Numeric)
     */
    public byte[] getAmountAuthorized() {
        // Returns the stored array itself, so changing its bytes changes this object and its
        // equals and hashCode results; the setters likewise keep the caller's array.
        return amountAuthorized;
    }

    /**
     * 9F03 6 n Amount, Other (Numeric)
     */
    public byte[] getAmountOther() {
        return amountOther;
    }

    /**
     * 9F1A 2 n Terminal Country Code
     */
    public byte[] getTerminalCountryCode() {
        return terminalCountryCode;
    }

    /**
     * 95 5 b Terminal Verification Results
     */
    public byte[] getTvr() {
        return tvr;
    }

    /**
     * 5F2A 2 n Currency Code
     */
    public byte[] getCurrencyCode() {
        return currencyCode;
    }

    /**
     * 9A 3 n Transaction Date (YYMMDD)
     */
    public byte[] getTransactionDate() {
        return transactionDate;
    }

    /**
     * 9C 1 n Transaction Type
     */
    public byte[] getTransactionType() {
        return transactionType;
    }

    /**
     * 9F37 4 b Unpredictable Number
     */
    public byte[] getUnpredictableNumber() {
        return unpredictableNumber;
    }

    /**
     * 82 2 b Application Interchange Profile
     */
    public byte[] getAip() {
        return aip;
    }

    /**
     * 9F36 2 b Application Transaction Counter
     */
    public byte[] getAtc() {
        return atc;
    }

    /**
     * Card Verification Results
     */
    public byte[] getCvr() {
        return cvr;
    }

    /**
     * 9F10 var. b Issuer Application Data
     */
    public byte[] getIad() {
        return iad;
    }

    public byte getGacType() {
        return gacType;
    }

    /**
     * 9F34 3 b CVM Results
     */
    public byte[] getCvmResult() {
        return cvmResult;
    }

    /**
     * 9F21 3 n Transaction Time
     */
    public byte[] getTrxTime() {
        return trxTime;
    }

    /**
     * 9F4E 17 ans Merchant Name and location
     */
    public byte[] getMerchantName() {
        return merchantName;
    }

    /**
     * Cryptogram Information Data
     */
    public byte[] getCid() {
        return cid;
    }

    /**
     * 9F02 6 n Amount, Authorised (Numeric)
     */
    public void setAmountAuthorized(final byte[] amountAuthorized) {
        this.amountAuthorized = amountAuthorized;
    }

    /**
     * 9F03 6 n Amount, Other (Numeric)
     */
    public void setAmountOther(final byte[] amountOther) {
        this.amountOther = amountOther;
    }

    /**
     * 9F1A 2 n Terminal Country Code
     */
    public void setTerminalCountryCode(final byte[] terminalCountryCode) {
        this.terminalCountryCode = terminalCountryCode;
    }

    /**
     * 95 5 b Terminal Verification Results
     */
    public void setTvr(final byte[] tvr) {
        this.tvr = tvr;
    }

    /**
     * 5F2A 2 n Currency Code
     */
    public void setCurrencyCode(final byte[] currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * 9A 3 n Transaction Date (YYMMDD)
     */
    public void setTransactionDate(final byte[] transactionDate) {
        this.transactionDate = transactionDate;
    }

    /**
     * 9C 1 n Transaction Type
     */
    public void setTransactionType(final byte[] transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * 9F37 4 b Unpredictable Number
     */
    public void setUnpredictableNumber(final byte[] unpredictableNumber) {
        this.unpredictableNumber = unpredictableNumber;
    }

    /**
     * 82 2 b Application Interchange Profile
     */
    public void setAip(final byte[] aip) {
        this.aip = aip;
    }

    /**
     * 9F36 2 b Application Transaction Counter
     */
    public void setAtc(final byte[] atc) {
        this.atc = atc;
    }

    /**
     * Card Verification Results
     */
    public void setCvr(final byte[] cvr) {
        this.cvr = cvr;
    }

    /**
     * 9F10 var. b Issuer Application Data
     */
    public void setIad(final byte[] iad) {
        this.iad = iad;
    }

    public void setGacType(final byte gacType) {
        this.gacType = gacType;
    }

    /**
     * 9F34 3 b CVM Results
     */
    public void setCvmResult(final byte[] cvmResult) {
        this.cvmResult = cvmResult;
    }

    /**
     * 9F21 3 n Transaction Time
     */
    public void setTrxTime(final byte[] trxTime) {
        this.trxTime = trxTime;
    }

    /**
     * 9F4E 17 ans Merchant Name and location
     */
    public void setMerchantName(final byte[] merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * Cryptogram Information Data
     */
    public void setCid(final byte[] cid) {
        this.cid = cid;
    }


    /**
     * Hands the fields to ByteBuilder.build in this fixed order, leaving out gacType, cvmResult,
     * trxTime and merchantName; only cvr, iad and cid are replaced with empty arrays when null.
     */
    public byte[] toByteArray() {
        try {
            return ByteBuilder.build(new byte[][]{
                    amountAuthorized,
                    amountOther,
                    terminalCountryCode,
                    tvr,
                    currencyCode,
                    transactionDate,
                    transactionType,
                    unpredictableNumber,
                    aip,
                    atc,
                    cvr != null ? cvr : new byte[]{},
                    iad != null ? iad : new byte[]{},
                    cid != null ? cid : new byte[]{}
            });
        } catch (IOException e) {
            // An IOException from the builder yields an empty array, so callers get no error
            // signal and must treat a zero-length result as a failure.
            return new byte[]{};
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Each field is encoded by ByteEncoder under a key built by decodeString; the (offset,
        // length) slices lie end to end, from 0 for 16, then 16 for 11, and so on up to 140 for 3,
        // so the key table must hold at least 143 chars.
        return super.toJson()
                .put(decodeString((char) 48900, 16, 0).intern(), ByteEncoder.encode(amountAuthorized))
                .put(decodeString((char) 4223, 11, 16).intern(), ByteEncoder.encode(amountOther))
                .put(decodeString((char) 0, 19, 27).intern(), ByteEncoder.encode(terminalCountryCode))
                .put(decodeString((char) 27754, 3, 46).intern(), ByteEncoder.encode(tvr))
                .put(decodeString((char) 58482, 12, 49).intern(), ByteEncoder.encode(currencyCode))
                .put(decodeString((char) 25415, 15, 61).intern(), ByteEncoder.encode(transactionDate))
                .put(decodeString((char) 10432, 15, 76).intern(), ByteEncoder.encode(transactionType))
                .put(decodeString((char) 63266, 19, 91).intern(), ByteEncoder.encode(unpredictableNumber))
                .put(decodeString((char) 61481, 3, 110).intern(), ByteEncoder.encode(aip))
                .put(decodeString((char) 0, 3, 113).intern(), ByteEncoder.encode(atc))
                .put(decodeString((char) 50664, 3, 116).intern(), ByteEncoder.encode(cvr))
                .put(decodeString((char) 9966, 21, 119).intern(), ByteEncoder.encode(iad))
                .put(decodeString((char) 0, 3, 140).intern(), ByteEncoder.encode(cid));
    }

    /**
     * Shared by all instances and set only through initKeys; decodeString reads both on every
     * call.
     */
    private static long keyMask;
    private static char[] keyChars;

    /**
     * Public, so calling it again later replaces the table and mask that every decodeString call
     * depends on.
     */
    public static void initKeys() {
        keyChars = new char[]{};
        keyMask = -4839676199952108637L;
    }

    // Decodes len characters of the key table starting at offset.
    private static String decodeString(char baseChar, int len, int offset) {
        // A fresh array of len chars, so len must not be negative.
        char[] result = new char[len];
        for (int i = 0; i < len; i++) {
            // The long product i * keyMask forces the XOR into long arithmetic, and the cast keeps
            // only its low 16 bits; for i = 0 the product is 0, so the first char is just baseChar
            // ^ keyChars[offset]. offset + len must not exceed the table length.
            result[i] = (char) (baseChar ^ keyChars[offset + i] ^ i * keyMask);
        }
        return new String(result);
    }
}
