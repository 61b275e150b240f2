/*
 * Holds one card's identifiers, last four digits, supported schemes, type, status, credential
 * count, LVP flag, thresholds and expiry date. It can be passed between Android components as a
 * Parcelable and is also marked Serializable. The parcel constructor must read values in exactly
 * the order writeToParcel writes them: four strings, a scheme count and the schemes, the type
 * name, the status int, the credential count, the LVP flag as an int, two thresholds, then the
 * expiry date. CREATOR sends unparcelling through that constructor.
 */
package com.cysafen.cbp.wallet.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardInfo implements Parcelable, Serializable {

    /**
     * The schemes list is stored as given, so the caller and this object share the same list.
     */
    public CardInfo(final String dcId, final String userId, final String contractId, final String last4Digits, final List<String> supportedSchemes, final CardType cardType, final int nbCredentials, final CardStatus cardStatus, final boolean lvpAuthorized, final int threshold, final int cumulativeThreshold, final String expiryDate) {
        this.dcId = dcId;
        this.userId = userId;
        this.contractId = contractId;
        this.last4Digits = last4Digits;
        this.supportedSchemes = supportedSchemes;
        this.cardType = cardType;
        this.nbCredentials = nbCredentials;
        this.cardStatus = cardStatus;
        this.lvpAuthorized = lvpAuthorized;
        this.threshold = threshold;
        this.cumulativeThreshold = cumulativeThreshold;
        this.expiryDate = expiryDate;
    }

    public CardInfo(Parcel parcel) {
        dcId = parcel.readString();
        userId = parcel.readString();
        contractId = parcel.readString();
        last4Digits = parcel.readString();

        // A fresh list is created, so an unparcelled card always has a non-null list, even when
        // the count is 0.
        supportedSchemes = new ArrayList<>();
        // Reads the count prefix written by writeToParcel. For example, schemes ["a","b"] are
        // written as 2 followed by two strings.
        final int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            supportedSchemes.add(parcel.readString());
        }

        // Enum.valueOf throws IllegalArgumentException if the name written by cardType.name() no
        // longer matches a constant.
        cardType = CardType.valueOf(parcel.readString());
        // Expects the int that writeToParcel produced with getValue().
        cardStatus = CardStatus.fromInt(parcel.readInt());
        nbCredentials = parcel.readInt();
        // Any value other than 1 reads as false. The writer only emits 1 or 0.
        lvpAuthorized = parcel.readInt() == 1;
        threshold = parcel.readInt();
        cumulativeThreshold = parcel.readInt();
        // Expiry is read last because it is written last. Reordering fields means changing both
        // methods together.
        expiryDate = parcel.readString();
    }

    private String dcId;
    private String userId;
    private String contractId;

    private String expiryDate;

    private String last4Digits;

    private List<String> supportedSchemes;

    private CardType cardType;

    private int nbCredentials;

    private CardStatus cardStatus;

    /**
     * These three fields are protected, so subclasses and the package can set them without the
     * setters.
     */
    protected boolean lvpAuthorized;

    protected int threshold;

    protected int cumulativeThreshold;

    public String getDcId() {
        return dcId;
    }

    public void setDcId(String dcId) {
        this.dcId = dcId;
    }

    public int getNbCredentials() {
        return nbCredentials;
    }

    public void setNbCredentials(int nbCredentials) {
        this.nbCredentials = nbCredentials;
    }

    public CardStatus getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(CardStatus cardStatus) {
        this.cardStatus = cardStatus;
    }

    public List<String> getSupportedSchemes() {
        return supportedSchemes;
    }

    public void setSupportedSchemes(List<String> supportedSchemes) {
        this.supportedSchemes = supportedSchemes;
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public String getLast4Digits() {
        return last4Digits;
    }

    public void setLast4Digits(String last4Digits) {
        this.last4Digits = last4Digits;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public boolean isLvpAuthorized() {
        return lvpAuthorized;
    }

    public void setLvpAuthorized(boolean lvpAuthorized) {
        this.lvpAuthorized = lvpAuthorized;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getCumulativeThreshold() {
        return cumulativeThreshold;
    }

    public void setCumulativeThreshold(int cumulativeThreshold) {
        this.cumulativeThreshold = cumulativeThreshold;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(dcId);
        dest.writeString(userId);
        dest.writeString(contractId);
        dest.writeString(last4Digits);

        // supportedSchemes, cardType and cardStatus are dereferenced here, so all three must be
        // non-null before the card is parcelled.
        dest.writeInt(supportedSchemes.size());
        for (final String scheme : supportedSchemes) {
            dest.writeString(scheme);
        }

        // The type is written by name, so reordering the enum constants does not change the
        // parcel, but renaming one breaks reading.
        dest.writeString(cardType.name());
        dest.writeInt(cardStatus.getValue());
        dest.writeInt(nbCredentials);

        dest.writeInt(lvpAuthorized ? 1 : 0);

        dest.writeInt(threshold);
        dest.writeInt(cumulativeThreshold);
        dest.writeString(expiryDate);
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling. newArray returns
     * an array filled with nulls.
     */
    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {

        @Override
        public CardInfo createFromParcel(Parcel source) {
            return new CardInfo(source);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };
}
