/*
 * Defines the immutable card value built with AutoValue on the generated StoreCardModel, plus the
 * factory that maps database rows to it. The factory's Creator receives the cards columns in table
 * order and copies them into a builder. The adapters passed to the factory decode uuid, the two
 * barcode format columns and inputSource. builder() presets a random UUID and BarcodeFormat.NONE,
 * filling the table's NOT NULL uuid and barcodeFormat columns unless overwritten.
 */
package de.belnoza.db;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import de.belnoza.StoreCardModel;
import de.belnoza.common.barcode.BarcodeFormat;

import java.util.UUID;

import unnamed.RowMapper;

@AutoValue
public abstract class StoreCard implements StoreCardModel {

    /**
     * Adapters follow the column order of their targets, uuid, barcodeFormat,
     * barcodeFormatAfterRewrite and inputSource, with one enum adapter serving both barcode format
     * columns.
     */
    public static final StoreCardModel.Factory<StoreCard> FACTORY = new StoreCardModel.Factory<>(new Creator<StoreCard>() {
        @Override
        public StoreCard create(long _id, @NonNull UUID uuid, @Nullable String customLabel, @Nullable String customerId, @Nullable String notes, long storeId, @Nullable String inputId, @NonNull BarcodeFormat barcodeFormat, @Nullable String barcodeContent, @Nullable String barcodeId, @Nullable String formattedBarcodeIdAfterRewrite, @Nullable String formattedCustomerIdAfterRewrite, @Nullable BarcodeFormat barcodeFormatAfterRewrite, @Nullable String pic_front, @Nullable String pic_back, @Nullable CardInputSource inputSource) {
            return StoreCard.builder()._id(_id)
                    .uuid(uuid)
                    .customLabel(customLabel)
                    .customerId(customerId)
                    .notes(notes)
                    .storeId(storeId)
                    .inputId(inputId)
                    .barcodeFormat(barcodeFormat)
                    .barcodeContent(barcodeContent)
                    .barcodeId(barcodeId)
                    .formattedBarcodeIdAfterRewrite(formattedBarcodeIdAfterRewrite)
                    .formattedCustomerIdAfterRewrite(formattedCustomerIdAfterRewrite)
                    .barcodeFormatAfterRewrite(barcodeFormatAfterRewrite)
                    .pic_front(pic_front)
                    .pic_back(pic_back)
                    .inputSource(inputSource)
                    .build();
        }
    }, DbColumnAdapter.UUID_COLUMN_ADAPTER,
            DbColumnAdapter.BARCODE_FORMAT_COLUMN_ADAPTER,
            DbColumnAdapter.BARCODE_FORMAT_COLUMN_ADAPTER,
            DbColumnAdapter.INPUT_SOURCE_COLUMN_ADAPTER);

    /**
     * Each call draws a new random UUID, so two cards built without setting uuid get different
     * ones, while toBuilder copies keep the card's existing UUID.
     */
    public static Builder builder() {
        return new AutoValue_StoreCard.Builder().uuid(UUID.randomUUID())
                .barcodeFormat(BarcodeFormat.NONE);
    }

    /**
     * Row mappers for the generated fetch-by-row-id and fetch-by-uuid queries; they are
     * package-private, so only classes in this package can use them.
     */
    static final RowMapper<StoreCard> ID_MAPPER = FACTORY.fetch_all_by_row_idMapper();
    static final RowMapper<StoreCard> UUID_MAPPER = FACTORY.fetch_all_by_uuidMapper();

    /**
     * Returns a builder prefilled with this card's values, so single fields can change while _id
     * and uuid stay the same.
     */
    public abstract Builder toBuilder();

    /**
     * Only the presets from builder() are filled in automatically; every other value comes from
     * the setters called before build().
     */
    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder _id(long _id);

        public abstract Builder uuid(UUID uuid);

        public abstract Builder customLabel(String customLabel);

        public abstract Builder customerId(String customerId);

        public abstract Builder notes(String notes);

        public abstract Builder storeId(long storeId);

        public abstract Builder inputId(String inputId);

        public abstract Builder barcodeFormat(BarcodeFormat barcodeFormat);

        public abstract Builder barcodeContent(String barcodeContent);

        public abstract Builder barcodeId(String barcodeId);

        public abstract Builder formattedBarcodeIdAfterRewrite(String formattedBarcodeIdAfterRewrite);

        public abstract Builder formattedCustomerIdAfterRewrite(String formattedCustomerIdAfterRewrite);

        public abstract Builder barcodeFormatAfterRewrite(BarcodeFormat barcodeFormatAfterRewrite);

        public abstract Builder pic_front(String pic_front);

        public abstract Builder pic_back(String pic_back);

        public abstract Builder inputSource(CardInputSource inputSource);

        public abstract StoreCard build();

    }

}
