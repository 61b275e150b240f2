/*
 * Holds one store row in memory, with getters and setters that StoreDao uses to read and write its
 * columns. The barcode format is kept as a string, and getBarcodeFormat and setBarcodeFormat
 * convert between it and BarcodeFormat. getId derives a signed id from the stored row id and the
 * custom flag. The two factory methods build new custom stores with no id, so an insert assigns
 * one.
 */
package de.belnoza.greendomain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.belnoza.common.barcode.BarcodeFormat;
import logging.Logger;

/**
 * Entity mapped to table "stores".
 */
public class Store implements Cloneable {

    /**
     * The id is not used as primary key anymore, you should reference
     * it by means of {@link Store#getId()}
     */
    private Long dontUseThisId;
    private String name;
    private String stringBarcodeFormat;
    private Boolean hasBarcode;
    private Boolean isCustom;
    private String homepage;
    private String logoTag;
    private Boolean isDeleted;
    private Boolean isNumeric;
    private String bcIdPattern;

    public Store() {
    }

    public Store(Long dontUseThisId) {
        this.dontUseThisId = dontUseThisId;
    }

    /**
     * Takes the raw format string and is the constructor StoreDao.readEntity calls; its argument
     * order follows the table's column order.
     */
    public Store(Long dontUseThisId, String name, String stringBarcodeFormat, Boolean hasBarcode, Boolean isCustom, String homepage, String logoTag, Boolean isDeleted, Boolean isNumeric, String bcIdPattern) {
        this.dontUseThisId = dontUseThisId;
        this.name = name;
        this.stringBarcodeFormat = stringBarcodeFormat;
        this.hasBarcode = hasBarcode;
        this.isCustom = isCustom;
        this.homepage = homepage;
        this.logoTag = logoTag;
        this.isDeleted = isDeleted;
        this.isNumeric = isNumeric;
        this.bcIdPattern = bcIdPattern;
    }

    /**
     * Takes a BarcodeFormat and puts hasBarcode before the format and homepage before isCustom,
     * unlike the string overload. The format must not be null, because setBarcodeFormat calls
     * toString on it.
     */
    public Store(Long dontUseThisId, String name, Boolean hasBarcode, BarcodeFormat barcodeFormat, String homepage, Boolean isCustom, String logoTag, Boolean isDeleted, Boolean isNumeric, String bcIdPattern) {
        this.dontUseThisId = dontUseThisId;
        this.name = name;
        this.hasBarcode = hasBarcode;
        this.homepage = homepage;
        this.isCustom = isCustom;
        this.logoTag = logoTag;
        this.isDeleted = isDeleted;
        this.isNumeric = isNumeric;
        this.bcIdPattern = bcIdPattern;
        setBarcodeFormat(barcodeFormat);
    }

    /**
     * creates a custom store. The store is called name
     * returns the store
     */
    public static Store createCustomStore(@NonNull String name) {
        // These locals only label the positional Boolean arguments; the null id lets the database
        // assign one on insert.
        Boolean hasBarcode = true;
        Boolean isDeleted = false;
        Boolean isCustom = true;
        return new Store(
                null,
                name,
                hasBarcode,
                BarcodeFormat.CODE_128,
                "",
                isCustom,
                null,
                isDeleted,
                false,
                "");
    }

    /**
     * creates a custom store. The store is called name and its logo
     * refered to through a logoTag.
     * returns the store
     */
    public static Store createCustomStoreWithLogo(@NonNull String name, @Nullable String logoTag) {
        Boolean hasBarcode = true;
        Boolean isDeleted = false;
        Boolean isCustom = true;
        // Same as createCustomStore except for the QR_CODE format and the given logo tag, which
        // may be null.
        return new Store(
                null,
                name,
                hasBarcode,
                BarcodeFormat.QR_CODE,
                "",
                isCustom,
                logoTag,
                isDeleted,
                false,
                "");
    }

    @Override
    public Store clone() {
        // Builds the copy through the BarcodeFormat constructor, so its format string is the
        // parsed format written back with toString rather than the original string copied field by
        // field.
        return new Store(dontUseThisId, name, hasBarcode, getBarcodeFormat(), homepage, isCustom, logoTag, isDeleted, isNumeric, bcIdPattern);
    }

    public BarcodeFormat getBarcodeFormat() {
        Logger.d("String bc format is: " + getStringBarcodeFormat());
        // Parses the stored string on every call and logs it first; nothing is cached, so a later
        // setStringBarcodeFormat takes effect at once.
        return BarcodeFormat.fromStoreListBarcodeString(getStringBarcodeFormat());
    }

    public String getStringBarcodeFormat() {
        return stringBarcodeFormat;
    }

    public void setStringBarcodeFormat(String stringBarcodeFormat) {
        this.stringBarcodeFormat = stringBarcodeFormat;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        setStringBarcodeFormat(barcodeFormat.toString());
    }

    @Override
    public String toString() {
        // Uses the signed id from getId, so a custom store with row id 5 prints as -5-> name:
        // followed by its name.
        return this.getId() + "-> name: " + this.getName();
    }

    /**
     * Returns the store id; ids of custom stores are negated.
     */
    public Long getId() {
        // For example, a row id of 5 gives 5 for a regular store and -5 when isCustom is true; a
        // null row id, as on a store not yet inserted, gives null.
        Long id = this.getDontUseThisId();
        if (id == null) {
            return null;
        } else {
            // isCustom must be set whenever the row id is, since a null Boolean here would throw
            // on unboxing.
            if (this.getIsCustom())
                return id * (-1);
            else
                return id;
        }
    }

    public String getName() {
        return name;
    }

    /** The id is not used as primary key anymore, you should reference it by means of {@link Store#getId()} */
    public Long getDontUseThisId() {
        return dontUseThisId;
    }

    public void setDontUseThisId(Long dontUseThisId) {
        this.dontUseThisId = dontUseThisId;
    }

    public Boolean getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(Boolean isCustom) {
        this.isCustom = isCustom;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBcIdPattern() {
        return bcIdPattern;
    }

    public void setBcIdPattern(String bcIdPattern) {
        this.bcIdPattern = bcIdPattern;
    }

    public Boolean getHasBarcode() {
        return hasBarcode;
    }

    public void setHasBarcode(Boolean hasBarcode) {
        this.hasBarcode = hasBarcode;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Boolean getIsNumeric() {
        return isNumeric;
    }

    public void setIsNumeric(Boolean isNumeric) {
        this.isNumeric = isNumeric;
    }

    public String getLogoTag() {
        return logoTag;
    }

    public void setLogoTag(String logoTag) {
        this.logoTag = logoTag;
    }

}
