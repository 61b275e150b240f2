/*
 * Holds the outcome of processing one card: either an error with an optional hint image, or the
 * store, input and barcode data. No setter changes a result after construction; withErr builds a
 * modified copy instead. populateMarshal copies the card data into a StoreCardModel.Marshal
 * builder.
 */
package de.belnoza.services.card_processor;

import androidx.annotation.Nullable;

import de.belnoza.StoreCardModel;
import de.belnoza.common.barcode.BarcodeFormat;

public class CardProcessorResult {

    /**
     * Null means processing succeeded. CardProcessorImpl sets errHintImg only when the rewrite
     * engine itself reports an error.
     */
    @Nullable
    private CardProcessor.ValidationError err;
    private String errHintImg;

    private Long storeId;
    private String inputId;

    /**
     * cardBcFormat is the format the caller supplied with the card, and rweOverrideBcFormat is the
     * format the rewrite engine returned.
     */
    private BarcodeFormat cardBcFormat;
    private BarcodeFormat rweOverrideBcFormat;

    private String barcodeContent;
    private String barcodeId;
    private String customerId;
    private String formattedBarcodeId;
    private String formattedCustomerId;

    public CardProcessorResult(final CardProcessor.ValidationError err, final String errHintImg,
                               final Long storeId, final String inputId,
                               final BarcodeFormat cardBcFormat, final BarcodeFormat rweOverrideBcFormat,
                               final String barcodeContent, final String barcodeId,
                               final String customerId,
                               final String formattedBarcodeId, final String formattedCustomerId) {
        this.err = err;
        this.errHintImg = errHintImg;
        this.storeId = storeId;
        this.inputId = inputId;
        // Null formats are stored as NONE, so getCardBcFormat and getRweOverrideBcFormat never
        // return null. For example, an error result built with a null rewrite format reports NONE.
        this.cardBcFormat = cardBcFormat   == null ? BarcodeFormat.NONE : cardBcFormat;
        this.rweOverrideBcFormat = rweOverrideBcFormat == null ? BarcodeFormat.NONE : rweOverrideBcFormat;
        this.barcodeContent = barcodeContent;
        this.barcodeId = barcodeId;
        this.customerId = customerId;
        this.formattedBarcodeId = formattedBarcodeId;
        this.formattedCustomerId = formattedCustomerId;
    }

    public String getBarcodeContent() {
        return barcodeContent;
    }

    public String getBarcodeId() {
        return barcodeId;
    }

    public BarcodeFormat getCardBcFormat() {
        return cardBcFormat;
    }

    public String getCustomerId() {
        return customerId;
    }

    @Nullable
    public CardProcessor.ValidationError getErr() {
        return err;
    }

    public String getErrHintImg() {
        return errHintImg;
    }

    public String getFormattedBarcodeId() {
        return formattedBarcodeId;
    }

    public String getFormattedCustomerId() {
        return formattedCustomerId;
    }

    public String getInputId() {
        return inputId;
    }

    public BarcodeFormat getRweOverrideBcFormat() {
        return rweOverrideBcFormat;
    }

    public Long getStoreId() {
        return storeId;
    }

    /**
     * Copies every field except err and errHintImg into the builder, and the two formatted ids go
     * to the AfterRewrite setters. The builder is changed in place and nothing is returned, so the
     * caller keeps using its own reference.
     */
    public void populateMarshal(StoreCardModel.Marshal cardBuilder) {
        cardBuilder
                .storeId(storeId)
                .inputId(inputId)
                .barcodeFormat(cardBcFormat)
                .barcodeFormatAfterRewrite(rweOverrideBcFormat)
                .barcodeContent(barcodeContent)
                .barcodeId(barcodeId)
                .customerId(customerId)
                .formattedBarcodeIdAfterRewrite(formattedBarcodeId)
                .formattedCustomerIdAfterRewrite(formattedCustomerId);

    }

    /**
     * Returns a new result identical to this one except for the error, leaving this object
     * unchanged. The two format fields are already non-null, so the constructor passes them
     * through unchanged.
     */
    CardProcessorResult withErr(CardProcessor.ValidationError newError) {
        return new CardProcessorResult(newError,
                errHintImg,
                storeId,
                inputId,
                cardBcFormat,
                rweOverrideBcFormat,
                barcodeContent,
                barcodeId,
                customerId,
                formattedBarcodeId,
                formattedCustomerId);
    }
}
