/*
 * Holds one wallet transaction as mutable strings and typed values, and moves it between Android
 * components through a Parcel or through Java serialization. Callers fill it through the
 * all-argument constructor or the setters. They can also rebuild it from a Parcel via CREATOR,
 * which reads fields in the same order writeToParcel wrote them. Equality and hashing cover all
 * eleven instance fields, treating null as its own value. toString joins each field's value with
 * text segments that decode builds at run time from static state set up in the static initializer.
 */
package com.cysafen.cbp.wallet.transactions.model;

import keyset.PaymentKeysetIdentifier;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysafen.cbp.domain.transaction.ValidatedTechnicalTransactionStatus;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.TransactionData;

import java.io.Serializable;

/**
 * Custom java object holding transaction data values.
 */
public class Transaction implements Parcelable, Serializable {

    /**
     * Fixes the serialized form's version: objects serialized under a different value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6830724251566418273L;

    // Encoded characters and key used to build the toString labels.
    private static char[] encodedChars;
    /**
     * Read by decode together with encodedChars; both are static, so neither serialization nor
     * writeToParcel carries them with an instance.
     */
    private static long decodeKey;

    static {
        // Runs once when the class is initialized, so encodedChars and decodeKey are set before
        // toString can run on any instance.
        initStrings();
    }

    /**
     * Crosses a Parcel as the string from getValue() and is rebuilt with
     * PaymentKeysetIdentifier.fromValue; null stays null.
     */
    private PaymentKeysetIdentifier paymentKeysetIdentifier;

    public PaymentKeysetIdentifier getPaymentKeysetIdentifier() {
        return paymentKeysetIdentifier;
    }

    public void setPaymentKeysetIdentifier(PaymentKeysetIdentifier paymentKeysetIdentifier) {
        this.paymentKeysetIdentifier = paymentKeysetIdentifier;
    }

    /**
     * Getter for the dcId.
     *
     * @return the DcId.
     */
    public String getDcId() {
        return dcId;
    }

    /**
     * Setter for the dcId.
     *
     * @param dcId dcId for use.
     */
    public void setDcId(String dcId) {
        this.dcId = dcId;
    }

    /**
     * Android looks up this public static field by the name CREATOR to unmarshal Transaction
     * objects from a Parcel.
     */
    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must read fields in exactly the order
            // writeToParcel writes them.
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new Transaction[size];
        }
    };

    /**
     * getter for scheme.
     *
     * @return Scheme.
     */
    public String getScheme() {
        return scheme;
    }

    /**
     * Setter for scheme.
     *
     * @param scheme content used in scheme.
     */
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * Getter for atc.
     *
     * @return ATC.
     */
    public String getAtc() {
        return atc;
    }

    /**
     * Setter for the atc.
     *
     * @param atc atc for use.
     */
    public void setAtc(String atc) {
        this.atc = atc;
    }

    /**
     * Getter for customer.
     *
     * @return Customer.
     */
    public String getCustomer() {
        return customer;
    }

    /**
     * Setter for the Customer.
     *
     * @param customer customer for use.
     */
    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * Getter for amount.
     *
     * @return Amount.
     */
    public String getAmount() {
        return amount;
    }

    /**
     * Setter for the amount.
     *
     * @param amount amount for use.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Getter for currencyCode.
     *
     * @return currencyCode.
     */

    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Setter for the currencyCode.
     *
     * @param currencyCode currencyCode for use.
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Getter for transaction date.
     *
     * @return the transaction date.
     */
    public String getDate() {
        return date;
    }

    /**
     * Setter for the date.
     *
     * @param date date for use.
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Getter for the cvmType.
     *
     * @return the cvmType.
     */
    public CvmType getCvmType() {
        return cvmType;
    }

    /**
     * Setter for the cvmType.
     *
     * @param cvmType type to set.
     */
    public void setCvmType(CvmType cvmType) {
        this.cvmType = cvmType;
    }

    public TransactionData getTransactionData() {
        return transactionData;
    }

    public void setTransactionData(TransactionData transactionData) {
        this.transactionData = transactionData;
    }

    public ValidatedTechnicalTransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(ValidatedTechnicalTransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /**
     * The string fields are stored and compared as plain text, with no parsing here. An amount of
     * "1.0" and one of "1.00" therefore make two Transactions unequal.
     */
    private String dcId;
    private String scheme;
    private String atc;
    private String customer;
    private String amount;
    private String currencyCode;
    private String date;

    private CvmType cvmType;
    private TransactionData transactionData;
    private ValidatedTechnicalTransactionStatus transactionStatus;

    /**
     * Default constructor.
     */
    public Transaction() {}

    /**
     * Custom POJO constructor to manage parameters.
     *
     * @param dcId          dcId passed.
     * @param scheme        scheme passed.
     * @param atc           atc passed.
     * @param customer      customer name.
     * @param amount        amount of transaction.
     * @param currencyCode  currencyCode of transaction.
     * @param date          transaction date.
     * @param cvmType       cvmType of transaction.
     * @param paymentKeysetIdentifier paymentKeysetIdentifier of transaction.
     * @param transactionData       transactionData of transaction.
     * @param transactionStatus     transactionStatus of transaction.
     */
    public Transaction(String dcId,
                       String scheme,
                       String atc, String customer,
                       String amount,
                       String currencyCode,
                       String date,
                       CvmType cvmType,
                       PaymentKeysetIdentifier paymentKeysetIdentifier,
                       TransactionData transactionData,
                       ValidatedTechnicalTransactionStatus transactionStatus) {
        // Stores each argument as given, without validation, so any of them may be null.
        this.dcId = dcId;
        this.scheme = scheme;
        this.atc = atc;
        this.customer = customer;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.date = date;
        this.cvmType = cvmType;
        this.paymentKeysetIdentifier = paymentKeysetIdentifier;
        this.transactionData = transactionData;
        this.transactionStatus = transactionStatus;
    }

    /**
     * Reads the values in writeToParcel's order: seven strings, then cvmType,
     * paymentKeysetIdentifier, transactionData and transactionStatus; reading out of order would
     * assign values to the wrong fields.
     */
    public Transaction(Parcel in) {
        dcId = in.readString();
        scheme = in.readString();
        atc = in.readString();
        customer = in.readString();
        amount = in.readString();
        currencyCode = in.readString();
        date = in.readString();
        String cvmTypeValue = in.readString();
        // writeToParcel writes null for a missing cvmType, so the null check keeps it null instead
        // of passing null to valueOf.
        cvmType = cvmTypeValue == null ? null : CvmType.valueOf(cvmTypeValue);
        String paymentKeysetIdentifierValue = in.readString();
        paymentKeysetIdentifier = paymentKeysetIdentifierValue == null ? null : PaymentKeysetIdentifier.fromValue(paymentKeysetIdentifierValue);
        // Passes TransactionData's class loader so the Parcel can load the class whose name
        // writeParcelable recorded; a null written by writeParcelable comes back as null.
        transactionData = in.readParcelable(TransactionData.class.getClassLoader());
        String transactionStatusValue = in.readString();
        // As with cvmType, a null string means no status was set, and the field stays null.
        transactionStatus = transactionStatusValue == null ? null : ValidatedTechnicalTransactionStatus.fromValue(transactionStatusValue);
    }

    /**
     * Public and static, so a second call only resets both fields to the same values.
     */
    public static void initStrings() {
        encodedChars = new char[]{};
        decodeKey = 6789395980185877482L;
    }

    /**
     * Builds a string of length chars taken from encodedChars starting at offset, so offset +
     * length must not exceed the array size.
     */
    private static String decode(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each char is XORed with the long product i * decodeKey and with key; the (int) then
            // (char) casts keep only the low 16 bits of that long result.
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; change both together.
        dest.writeString(dcId);
        dest.writeString(scheme);
        dest.writeString(atc);
        dest.writeString(customer);
        dest.writeString(amount);
        dest.writeString(currencyCode);
        dest.writeString(date);
        // Enum-like values are written as strings, with null written for an unset field, so the
        // reader can restore the missing value as null.
        dest.writeString(cvmType == null ? null : cvmType.getValueStr());
        dest.writeString(paymentKeysetIdentifier == null ? null : paymentKeysetIdentifier.getValue());
        // flags is passed on so TransactionData can see write options such as
        // PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeParcelable(transactionData, flags);
        dest.writeString(transactionStatus == null ? null : transactionStatus.getValue());
    }

    @Override
    public boolean equals(Object o) {
        // An identity check returns true at once and skips the field comparisons.
        if (o == this) {
            return true;
        } else if (!(o instanceof Transaction)) {
            return false;
        } else {
            Transaction other = (Transaction) o;
            // Calls canEqual on the other object, not on this one, so a subclass that overrides
            // canEqual can refuse equality with a plain Transaction.
            if (!other.canEqual(this)) {
                return false;
            } else {
                String this$dcId = this.getDcId();
                String other$dcId = other.getDcId();
                // Two nulls count as equal, and null never equals a non-null value; every field
                // below follows the same pattern.
                if(this$dcId == null) {
                    if (other$dcId != null) return false;
                } else if(!this$dcId.equals(other$dcId)) return false;

                String this$scheme = this.getScheme();
                String other$scheme = other.getScheme();
                if(this$scheme == null) {
                    if (other$scheme != null) return false;
                } else if(!this$scheme.equals(other$scheme)) return false;

                String this$atc = this.getAtc();
                String other$atc = other.getAtc();
                if(this$atc == null) {
                    if (other$atc != null) return false;
                } else if(!this$atc.equals(other$atc)) return false;

                String this$customer = this.getCustomer();
                String other$customer = other.getCustomer();
                if(this$customer == null) {
                    if (other$customer != null) return false;
                } else if(!this$customer.equals(other$customer)) return false;

                String this$amount = this.getAmount();
                String other$amount = other.getAmount();
                if(this$amount == null) {
                    if (other$amount != null) return false;
                } else if(!this$amount.equals(other$amount)) return false;

                String this$currencyCode = this.getCurrencyCode();
                String other$currencyCode = other.getCurrencyCode();
                if(this$currencyCode == null) {
                    if (other$currencyCode != null) return false;
                } else if(!this$currencyCode.equals(other$currencyCode)) return false;

                String this$date = this.getDate();
                String other$date = other.getDate();
                if(this$date == null) {
                    if (other$date != null) return false;
                } else if(!this$date.equals(other$date)) return false;

                // cvmType and the later typed fields are compared through their own equals, so
                // their equality rules decide the result here.
                Object this$cvmType = this.getCvmType();
                Object other$cvmType = other.getCvmType();
                if(this$cvmType == null) {
                    if (other$cvmType != null) return false;
                } else if(!this$cvmType.equals(other$cvmType)) return false;

                Object this$paymentKeysetIdentifier = this.getPaymentKeysetIdentifier();
                Object other$paymentKeysetIdentifier = other.getPaymentKeysetIdentifier();
                if(this$paymentKeysetIdentifier == null) {
                    if (other$paymentKeysetIdentifier != null) return false;
                } else if(!this$paymentKeysetIdentifier.equals(other$paymentKeysetIdentifier)) return false;

                Object this$transactionData = this.getTransactionData();
                Object other$transactionData = other.getTransactionData();
                if(this$transactionData == null) {
                    if (other$transactionData != null) return false;
                } else if(!this$transactionData.equals(other$transactionData)) return false;

                Object this$transactionStatus = this.getTransactionStatus();
                Object other$transactionStatus = other.getTransactionStatus();
                if(this$transactionStatus == null) {
                    if (other$transactionStatus != null) return false;
                } else if(!this$transactionStatus.equals(other$transactionStatus)) return false;

                // Reached only when all eleven fields matched; it agrees with hashCode, which
                // mixes in the same fields.
                return true;
            }
        }
    }

    /**
     * Public so subclasses can override it; equals returns false whenever the other object's
     * canEqual rejects this one.
     */
    public boolean canEqual(Object other) {
        return other instanceof Transaction;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 plus its hash, with 43 standing in for null. With all
        // fields null, the first two steps give 1*59+43 = 102, then 102*59+43 = 6061. Larger
        // values wrap around on int overflow.
        int result = 1;
        String $dcId = this.getDcId();
        // Uses the same field set as equals, so equal Transactions always produce equal hash
        // codes.
        result = result * 59 + ($dcId == null ? 43 : $dcId.hashCode());
        String $scheme = this.getScheme();
        result = result * 59 + ($scheme == null ? 43 : $scheme.hashCode());
        String $atc = this.getAtc();
        result = result * 59 + ($atc == null ? 43 : $atc.hashCode());
        String $customer = this.getCustomer();
        result = result * 59 + ($customer == null ? 43 : $customer.hashCode());
        String $amount = this.getAmount();
        result = result * 59 + ($amount == null ? 43 : $amount.hashCode());
        String $currencyCode = this.getCurrencyCode();
        result = result * 59 + ($currencyCode == null ? 43 : $currencyCode.hashCode());
        String $date = this.getDate();
        result = result * 59 + ($date == null ? 43 : $date.hashCode());
        // cvmType and the remaining typed fields take their hashCode from their own classes, so a
        // change there changes this result.
        Object $cvmType = this.getCvmType();
        result = result * 59 + ($cvmType == null ? 43 : $cvmType.hashCode());
        Object $paymentKeysetIdentifier = this.getPaymentKeysetIdentifier();
        result = result * 59 + ($paymentKeysetIdentifier == null ? 43 : $paymentKeysetIdentifier.hashCode());
        Object $transactionData = this.getTransactionData();
        result = result * 59 + ($transactionData == null ? 43 : $transactionData.hashCode());
        Object $transactionStatus = this.getTransactionStatus();
        result = result * 59 + ($transactionStatus == null ? 43 : $transactionStatus.hashCode());
        return result;
    }


    @Override
    public String toString() {
        // Places each field's value between segments produced by decode. Each segment starts where
        // the previous one ends: 0 for 17 chars, then 17 for 9, then 26 for 6, and so on up to
        // offset 148 for 1 char. A null field is printed as the text null through string
        // concatenation. intern() returns the pooled copy of each segment.
        return decode('\u0100', 17, 0).intern() + this.getDcId() + decode('!', 9, 17).intern() + this.getScheme()
                + decode('\0', 6, 26).intern() + this.getAtc() + decode('\0', 11, 32).intern() + this.getCustomer()
                + decode('\u3b7d', 9, 43).intern() + this.getAmount() + decode('\u1270', 15, 52).intern() + this.getCurrencyCode()
                + decode('\0', 7, 67).intern() + this.getDate() + decode('\0', 10, 74).intern() + this.getCvmType()
                + decode('\u9fd9', 26, 84).intern() + this.getPaymentKeysetIdentifier() + decode('\u7ddd', 18, 110).intern()
                + this.getTransactionData() + decode('\u138a', 20, 128).intern() + this.getTransactionStatus()
                + decode('\u6a5d', 1, 148).intern();
    }


}
