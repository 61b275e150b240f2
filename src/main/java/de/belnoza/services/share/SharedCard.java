/*
 * Holds a store card's store id, input id and barcode format as strings under the serialized names
 * store_id, input_id and format, converting from and back to the typed values.
 */
package de.belnoza.services.share;

import de.belnoza.common.barcode.BarcodeFormat;
import de.belnoza.db.StoreCard;

import unnamed.SerializedName;

public class SharedCard {
  @SerializedName("store_id") private String storeId;
  @SerializedName("input_id") private String inputId;
  @SerializedName("format") private String format;

  SharedCard(long storeId, String inputId, BarcodeFormat format) {
    // Example: a storeId of 42 is kept as "42"; a null format throws NullPointerException from
    // name().
    this.storeId = String.valueOf(storeId);
    this.inputId = inputId;
    this.format  = format.name();
  }

  public static SharedCard from(StoreCard card) {
    return new SharedCard(card.storeId(), card.inputId(), card.barcodeFormat());
  }

  public BarcodeFormat getFormat() {
    // Throws IllegalArgumentException if the stored text matches no BarcodeFormat constant name.
    return BarcodeFormat.valueOf(format);
  }

  public String getInputId() {
    return inputId;
  }

  public String getStoreId() {
    return storeId;
  }
}
