/*
 * Holds the outcome of one rewrite request as either an error or a rewritten barcode. The private
 * constructor is reached only through errResponse() and okResponse(). errResponse() sets just err
 * and its optional hint image. okResponse() sets the barcode fields and leaves err null, so a null
 * getErr() marks a success. No method shown changes the fields after construction.
 */
package de.belnoza.services.rewrites;

import android.support.annotation.Nullable;

public class RewriteResponse {

    /**
     * Set only by errResponse; null in every ok response.
     */
    private String err;
    private String errHintImg;

    /**
     * Set only by okResponse, and each may be null when the script omitted it. In the rewrite
     * engine's fallback response, barcodeContent and barcodeId both carry the unchanged source
     * barcode.
     */
    private String barcodeContent;
    private String barcodeId;
    private String customerId;
    private String formattedBarcodeId;
    private String formattedCustomerId;
    private String barcodeFormat;
    /**
     * Null when the result had no store id or the value could not be read as a long.
     */
    private Long storeId;

    private RewriteResponse(String err,
                            @Nullable String errHintImg,
                            String barcodeContent,
                            String barcodeId,
                            String customerId,
                            String formattedBarcodeId,
                            String formattedCustomerId,
                            String barcodeFormat,
                            Long storeId) {
        this.err = err;
        this.errHintImg = errHintImg;
        this.barcodeContent = barcodeContent;
        this.barcodeId = barcodeId;
        this.customerId = customerId;
        this.formattedBarcodeId = formattedBarcodeId;
        this.formattedCustomerId = formattedCustomerId;
        this.barcodeFormat = barcodeFormat;
        this.storeId = storeId;
    }

    public static RewriteResponse errResponse(String err, @Nullable String errHintImg) {
        return new RewriteResponse(err, errHintImg, null, null, null, null, null, null, null);
    }

    public static RewriteResponse okResponse(String barcodeContent,
                                             String barcodeId,
                                             String customerId,
                                             String formattedBarcodeId,
                                             String formattedCustomerId,
                                             String barcodeFormat,
                                             Long storeId) {
        return new RewriteResponse(null, null, barcodeContent, barcodeId, customerId, formattedBarcodeId, formattedCustomerId, barcodeFormat, storeId);
    }

    public String getBarcodeContent() {
        return barcodeContent;
    }

    /**
     * Returned as the script's format string, not converted back into a BarcodeFormat.
     */
    public String getBarcodeFormat() {
        return barcodeFormat;
    }

    public String getBarcodeId() {
        return barcodeId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getErr() {
        return err;
    }

    @Nullable
    public String getErrHintImg() {
        return errHintImg;
    }

    public String getFormattedBarcodeId() {
        return formattedBarcodeId;
    }

    public String getFormattedCustomerId() {
        return formattedCustomerId;
    }

    public Long getStoreId() {
        return storeId;
    }
}
