/*
 * Implements StoreCard as an immutable value. Sixteen final fields are set once through a private
 * constructor, each has one accessor, and toString, equals and hashCode cover every field in
 * declaration order. Instances come only from the nested Builder's build(), either from an empty
 * builder or one seeded from an existing card by toBuilder(). build() refuses to create a card
 * unless _id, uuid, storeId and barcodeFormat were all set, and every other property may stay
 * null. Because of that check, equals and hashCode use uuid and barcodeFormat without null guards.
 */
package de.belnoza.db;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.belnoza.common.barcode.BarcodeFormat;

import java.util.UUID;

/**
 * Package-private and final, so code outside de.belnoza.db works with it only through the
 * StoreCard type.
 */
final class AutoValue_StoreCard
        extends StoreCard {

  /**
   * A primitive long, so a built card always has some id. The Builder keeps a boxed Long instead,
   * so build() can tell an unset id from 0.
   */
  private final long _id;

  /**
   * Non-null on every built card because build() rejects a missing uuid; equals and hashCode
   * depend on that.
   */
  private final UUID uuid;

  private final String customLabel;

  private final String customerId;

  private final String notes;

  private final long storeId;

  private final String inputId;

  /**
   * Required by build() just like uuid, so equals and hashCode dereference it directly.
   */
  private final BarcodeFormat barcodeFormat;

  private final String barcodeContent;

  private final String barcodeId;

  private final String formattedBarcodeIdAfterRewrite;

  private final String formattedCustomerIdAfterRewrite;

  private final BarcodeFormat barcodeFormatAfterRewrite;

  private final String pic_front;

  private final String pic_back;

  private final CardInputSource inputSource;

  /**
   * Stores the arguments as given, without checks. Required-field validation happens in
   * Builder.build(), its only caller.
   */
  private AutoValue_StoreCard(
                              long _id,
                              UUID uuid,
                              @Nullable String customLabel,
                              @Nullable String customerId,
                              @Nullable String notes,
                              long storeId,
                              @Nullable String inputId,
                              BarcodeFormat barcodeFormat,
                              @Nullable String barcodeContent,
                              @Nullable String barcodeId,
                              @Nullable String formattedBarcodeIdAfterRewrite,
                              @Nullable String formattedCustomerIdAfterRewrite,
                              @Nullable BarcodeFormat barcodeFormatAfterRewrite,
                              @Nullable String pic_front,
                              @Nullable String pic_back,
                              @Nullable CardInputSource inputSource) {
    this._id = _id;
    this.uuid = uuid;
    this.customLabel = customLabel;
    this.customerId = customerId;
    this.notes = notes;
    this.storeId = storeId;
    this.inputId = inputId;
    this.barcodeFormat = barcodeFormat;
    this.barcodeContent = barcodeContent;
    this.barcodeId = barcodeId;
    this.formattedBarcodeIdAfterRewrite = formattedBarcodeIdAfterRewrite;
    this.formattedCustomerIdAfterRewrite = formattedCustomerIdAfterRewrite;
    this.barcodeFormatAfterRewrite = barcodeFormatAfterRewrite;
    this.pic_front = pic_front;
    this.pic_back = pic_back;
    this.inputSource = inputSource;
  }

  @Override
  public long _id() {
  return _id;
}

  @NonNull
  @Override
  public UUID uuid() {
  return uuid;
}

  @Nullable
  @Override
  public String customLabel() {
  return customLabel;
}

  @Nullable
  @Override
  public String customerId() {
  return customerId;
}

  @Nullable
  @Override
  public String notes() {
  return notes;
}

  @Override
  public long storeId() {
  return storeId;
}

  @Nullable
  @Override
  public String inputId() {
  return inputId;
}

  @NonNull
  @Override
  public BarcodeFormat barcodeFormat() {
  return barcodeFormat;
}

  @Nullable
  @Override
  public String barcodeContent() {
  return barcodeContent;
}

  @Nullable
  @Override
  public String barcodeId() {
  return barcodeId;
}

  @Nullable
  @Override
  public String formattedBarcodeIdAfterRewrite() {
  return formattedBarcodeIdAfterRewrite;
}

  @Nullable
  @Override
  public String formattedCustomerIdAfterRewrite() {
  return formattedCustomerIdAfterRewrite;
}

  @Nullable
  @Override
  public BarcodeFormat barcodeFormatAfterRewrite() {
  return barcodeFormatAfterRewrite;
}

  @Nullable
  @Override
  public String pic_front() {
  return pic_front;
}

  @Nullable
  @Override
  public String pic_back() {
  return pic_back;
}

  @Nullable
  @Override
  public CardInputSource inputSource() {
  return inputSource;
}

  /**
   * Prints "StoreCard{" followed by every field as name=value, with null fields shown as null, for
   * example StoreCard{_id=3, uuid=..., customLabel=null, ...}.
   */
  @Override
  public String toString() {
  return "StoreCard{"
       + "_id=" + _id + ", "
       + "uuid=" + uuid + ", "
       + "customLabel=" + customLabel + ", "
       + "customerId=" + customerId + ", "
       + "notes=" + notes + ", "
       + "storeId=" + storeId + ", "
       + "inputId=" + inputId + ", "
       + "barcodeFormat=" + barcodeFormat + ", "
       + "barcodeContent=" + barcodeContent + ", "
       + "barcodeId=" + barcodeId + ", "
       + "formattedBarcodeIdAfterRewrite=" + formattedBarcodeIdAfterRewrite + ", "
       + "formattedCustomerIdAfterRewrite=" + formattedCustomerIdAfterRewrite + ", "
       + "barcodeFormatAfterRewrite=" + barcodeFormatAfterRewrite + ", "
       + "pic_front=" + pic_front + ", "
       + "pic_back=" + pic_back + ", "
       + "inputSource=" + inputSource
      + "}";
}

  /**
   * Equal only to another StoreCard, of any implementation, whose accessors return equal values
   * for all sixteen properties. Keep this in step with hashCode whenever a field is added or
   * removed.
   */
  @Override
  public boolean equals(Object o) {
    // Identity shortcut that skips the field-by-field comparison when a card is compared with
    // itself.
    if (o == this) {
      return true;
    }
    // A null argument fails instanceof and falls through to return false.
    if (o instanceof StoreCard) {
      StoreCard that = (StoreCard) o;
      // The long fields are compared with ==. Nullable fields use a null-aware test where two
      // nulls are equal and a null never equals a non-null value. uuid and barcodeFormat call
      // equals directly because build() guarantees they are present.
      return (this._id == that._id())
           && (this.uuid.equals(that.uuid()))
           && ((this.customLabel == null) ? (that.customLabel() == null) : this.customLabel.equals(that.customLabel()))
           && ((this.customerId == null) ? (that.customerId() == null) : this.customerId.equals(that.customerId()))
           && ((this.notes == null) ? (that.notes() == null) : this.notes.equals(that.notes()))
           && (this.storeId == that.storeId())
           && ((this.inputId == null) ? (that.inputId() == null) : this.inputId.equals(that.inputId()))
           && (this.barcodeFormat.equals(that.barcodeFormat()))
           && ((this.barcodeContent == null) ? (that.barcodeContent() == null) : this.barcodeContent.equals(that.barcodeContent()))
           && ((this.barcodeId == null) ? (that.barcodeId() == null) : this.barcodeId.equals(that.barcodeId()))
           && ((this.formattedBarcodeIdAfterRewrite == null) ? (that.formattedBarcodeIdAfterRewrite() == null) : this.formattedBarcodeIdAfterRewrite.equals(that.formattedBarcodeIdAfterRewrite()))
           && ((this.formattedCustomerIdAfterRewrite == null) ? (that.formattedCustomerIdAfterRewrite() == null) : this.formattedCustomerIdAfterRewrite.equals(that.formattedCustomerIdAfterRewrite()))
           && ((this.barcodeFormatAfterRewrite == null) ? (that.barcodeFormatAfterRewrite() == null) : this.barcodeFormatAfterRewrite.equals(that.barcodeFormatAfterRewrite()))
           && ((this.pic_front == null) ? (that.pic_front() == null) : this.pic_front.equals(that.pic_front()))
           && ((this.pic_back == null) ? (that.pic_back() == null) : this.pic_back.equals(that.pic_back()))
           && ((this.inputSource == null) ? (that.inputSource() == null) : this.inputSource.equals(that.inputSource()));
    }
    return false;
  }

  /**
   * Visits fields in the same order as equals. Each step multiplies the running value by 1000003
   * and XORs in the next field's hash, using 0 for a null field. Equal cards therefore always get
   * equal hashes, and int overflow in the multiplications simply wraps, as Java defines.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its high and low halves, the same fold
    // Long.hashCode uses. For _id = 5 this gives 5; for _id = 1L << 32 it gives (1 ^ 4294967296)
    // cast to int, which is 1.
    h ^= (int) ((_id >>> 32) ^ _id);
    h *= 1000003;
    h ^= uuid.hashCode();
    h *= 1000003;
    h ^= (customLabel == null) ? 0 : this.customLabel.hashCode();
    h *= 1000003;
    h ^= (customerId == null) ? 0 : this.customerId.hashCode();
    h *= 1000003;
    h ^= (notes == null) ? 0 : this.notes.hashCode();
    h *= 1000003;
    h ^= (int) ((storeId >>> 32) ^ storeId);
    h *= 1000003;
    h ^= (inputId == null) ? 0 : this.inputId.hashCode();
    h *= 1000003;
    h ^= barcodeFormat.hashCode();
    h *= 1000003;
    h ^= (barcodeContent == null) ? 0 : this.barcodeContent.hashCode();
    h *= 1000003;
    h ^= (barcodeId == null) ? 0 : this.barcodeId.hashCode();
    h *= 1000003;
    h ^= (formattedBarcodeIdAfterRewrite == null) ? 0 : this.formattedBarcodeIdAfterRewrite.hashCode();
    h *= 1000003;
    h ^= (formattedCustomerIdAfterRewrite == null) ? 0 : this.formattedCustomerIdAfterRewrite.hashCode();
    h *= 1000003;
    h ^= (barcodeFormatAfterRewrite == null) ? 0 : this.barcodeFormatAfterRewrite.hashCode();
    h *= 1000003;
    h ^= (pic_front == null) ? 0 : this.pic_front.hashCode();
    h *= 1000003;
    h ^= (pic_back == null) ? 0 : this.pic_back.hashCode();
    h *= 1000003;
    h ^= (inputSource == null) ? 0 : this.inputSource.hashCode();
    return h;
  }

  /**
   * Copies every property into a new Builder, so setting one field and calling build() yields a
   * changed copy while this card stays as it is.
   */
  @Override
  public StoreCard.Builder toBuilder() {
    return new AutoValue_StoreCard.Builder(this);
  }

  /**
   * Mutable accumulator for StoreCard values. Each setter overwrites its field and returns this
   * for chaining. Setters do not validate, so a null uuid or barcodeFormat is only caught by
   * build().
   */
  static final class Builder extends StoreCard.Builder {
    private Long _id;
    private UUID uuid;
    private String customLabel;
    private String customerId;
    private String notes;
    private Long storeId;
    private String inputId;
    private BarcodeFormat barcodeFormat;
    private String barcodeContent;
    private String barcodeId;
    private String formattedBarcodeIdAfterRewrite;
    private String formattedCustomerIdAfterRewrite;
    private BarcodeFormat barcodeFormatAfterRewrite;
    private String pic_front;
    private String pic_back;
    private CardInputSource inputSource;
    /**
     * Starts with every property unset, so build() fails until all four required properties are
     * supplied.
     */
    Builder() {
    }
    /**
     * Seeds all sixteen properties from any StoreCard, and the long accessors autobox into the
     * Long fields. A builder made this way passes the required-field check whenever the source's
     * uuid and barcodeFormat are non-null.
     */
    Builder(StoreCard source) {
      this._id = source._id();
      this.uuid = source.uuid();
      this.customLabel = source.customLabel();
      this.customerId = source.customerId();
      this.notes = source.notes();
      this.storeId = source.storeId();
      this.inputId = source.inputId();
      this.barcodeFormat = source.barcodeFormat();
      this.barcodeContent = source.barcodeContent();
      this.barcodeId = source.barcodeId();
      this.formattedBarcodeIdAfterRewrite = source.formattedBarcodeIdAfterRewrite();
      this.formattedCustomerIdAfterRewrite = source.formattedCustomerIdAfterRewrite();
      this.barcodeFormatAfterRewrite = source.barcodeFormatAfterRewrite();
      this.pic_front = source.pic_front();
      this.pic_back = source.pic_back();
      this.inputSource = source.inputSource();
    }
    /**
     * Autoboxes into the Long field, which marks _id as set even when the value is 0.
     */
    @Override
    public StoreCard.Builder _id(long _id) {
      this._id = _id;
      return this;
    }
    @Override
    public StoreCard.Builder uuid(UUID uuid) {
      this.uuid = uuid;
      return this;
    }
    @Override
    public StoreCard.Builder customLabel(@Nullable String customLabel) {
      this.customLabel = customLabel;
      return this;
    }
    @Override
    public StoreCard.Builder customerId(@Nullable String customerId) {
      this.customerId = customerId;
      return this;
    }
    @Override
    public StoreCard.Builder notes(@Nullable String notes) {
      this.notes = notes;
      return this;
    }
    @Override
    public StoreCard.Builder storeId(long storeId) {
      this.storeId = storeId;
      return this;
    }
    @Override
    public StoreCard.Builder inputId(@Nullable String inputId) {
      this.inputId = inputId;
      return this;
    }
    @Override
    public StoreCard.Builder barcodeFormat(BarcodeFormat barcodeFormat) {
      this.barcodeFormat = barcodeFormat;
      return this;
    }
    @Override
    public StoreCard.Builder barcodeContent(@Nullable String barcodeContent) {
      this.barcodeContent = barcodeContent;
      return this;
    }
    @Override
    public StoreCard.Builder barcodeId(@Nullable String barcodeId) {
      this.barcodeId = barcodeId;
      return this;
    }
    @Override
    public StoreCard.Builder formattedBarcodeIdAfterRewrite(@Nullable String formattedBarcodeIdAfterRewrite) {
      this.formattedBarcodeIdAfterRewrite = formattedBarcodeIdAfterRewrite;
      return this;
    }
    @Override
    public StoreCard.Builder formattedCustomerIdAfterRewrite(@Nullable String formattedCustomerIdAfterRewrite) {
      this.formattedCustomerIdAfterRewrite = formattedCustomerIdAfterRewrite;
      return this;
    }
    @Override
    public StoreCard.Builder barcodeFormatAfterRewrite(@Nullable BarcodeFormat barcodeFormatAfterRewrite) {
      this.barcodeFormatAfterRewrite = barcodeFormatAfterRewrite;
      return this;
    }
    @Override
    public StoreCard.Builder pic_front(@Nullable String pic_front) {
      this.pic_front = pic_front;
      return this;
    }
    @Override
    public StoreCard.Builder pic_back(@Nullable String pic_back) {
      this.pic_back = pic_back;
      return this;
    }
    @Override
    public StoreCard.Builder inputSource(@Nullable CardInputSource inputSource) {
      this.inputSource = inputSource;
      return this;
    }
    /**
     * Collects the names of all missing required properties before failing, so a single exception
     * reports every gap.
     */
    @Override
    public StoreCard build() {
      String missing = "";
      if (this._id == null) {
        missing += " _id";
      }
      if (this.uuid == null) {
        missing += " uuid";
      }
      if (this.storeId == null) {
        missing += " storeId";
      }
      if (this.barcodeFormat == null) {
        missing += " barcodeFormat";
      }
      // For a builder with only _id and storeId set, missing is " uuid barcodeFormat", and the
      // message reads "Missing required properties: uuid barcodeFormat".
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxes _id and storeId back to long; this cannot throw because both were checked for null
      // above.
      return new AutoValue_StoreCard(
          this._id,
          this.uuid,
          this.customLabel,
          this.customerId,
          this.notes,
          this.storeId,
          this.inputId,
          this.barcodeFormat,
          this.barcodeContent,
          this.barcodeId,
          this.formattedBarcodeIdAfterRewrite,
          this.formattedCustomerIdAfterRewrite,
          this.barcodeFormatAfterRewrite,
          this.pic_front,
          this.pic_back,
          this.inputSource);
    }
  }

}
