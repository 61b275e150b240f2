/*
 * Top-level shape of the override feed JSON: a single barcode_overrides array of BarcodeOverride
 * entries. It starts as an empty list, so a feed without entries still iterates as empty rather
 * than null.
 */
package de.belnoza.services.rewe;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BarcodeOverrides {

    @SerializedName("barcode_overrides")
    private List<BarcodeOverride> barcodeOverrides = new ArrayList<>();

    public BarcodeOverrides() {
        super();
        barcodeOverrides = new ArrayList<>();
    }

    public List<BarcodeOverride> getBarcodeOverrides() {
        return barcodeOverrides;
    }

    public void setBarcodeOverrides(List<BarcodeOverride> barcodeOverrides) {
        this.barcodeOverrides = barcodeOverrides;
    }

    //region With
    public BarcodeOverrides withCardOverrides(List<BarcodeOverride> barcodeOverrides) {
        // Replaces the whole list with the given one and returns this, so calls can chain.
        this.barcodeOverrides = barcodeOverrides;
        return this;
    }
    //endregion

}
