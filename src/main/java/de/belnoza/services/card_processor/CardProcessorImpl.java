/*
 * Turns a card id into a CardProcessorResult in up to three stages. An empty id goes straight to
 * INPUT_ID_REQUIRED without using any service. Otherwise the id, store, format and the currently
 * enabled regions are sent to the RewriteEngine. Its response becomes either an error result or
 * barcode data tied to a store that exists locally. That result is then checked against the
 * rewrite format, the card format and finally the store format, and it is marked BAD_FORMAT when
 * none of them can generate its content.
 */
package de.belnoza.services.card_processor;

import android.content.Context;
import android.text.TextUtils;

import de.belnoza.common.barcode.BarcodeFormat;
import de.belnoza.common.util.Logger;
import de.belnoza.enums.Region;
import de.belnoza.services.barcode.BarcodeManager;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.rewrites.RewriteEngine;
import de.belnoza.services.rewrites.RewriteResponse;
import de.belnoza.services.stores.StoreManager;

import java.util.Arrays;

import rx.Single;

import unnamed.aly;
import unnamed.alz;
import unnamed.ui;

/**
 * Handles validation and processing of cards using the rewrite engine.
 */
public class CardProcessorImpl implements CardProcessor {

    private final ui<RewriteEngine> rwe;
    private final ui<StoreManager> storeManager;
    private final ui<BarcodeManager> barcodeManager;
    private final ui<RegionService> regionService;
    private final Logger lg;

    CardProcessorImpl(Context ctx, ui<RewriteEngine> rwe, ui<StoreManager> storeManager,
                      ui<BarcodeManager> barcodeManager, ui<RegionService> regionService, Logger lg) {
        this.rwe = rwe;
        this.storeManager = storeManager;
        this.barcodeManager = barcodeManager;
        this.regionService = regionService;
        this.lg = lg;
    }

    @Override
    public Single<CardProcessorResult> process(final Long storeId, final String inputId, final BarcodeFormat bcFormat) {
        final Single<CardProcessorResult> result;
        // TextUtils.isEmpty treats null and "" alike, so both give INPUT_ID_REQUIRED. inputId is
        // copied into barcodeContent and barcodeId, and the null rewrite format becomes NONE in
        // the result constructor.
        if (TextUtils.isEmpty(inputId)) {
            CardProcessorResult cardProcessorResult = new CardProcessorResult(ValidationError.INPUT_ID_REQUIRED, null, storeId, inputId,
                    bcFormat, null, inputId, inputId, null, null, null);
            result = Single.a(cardProcessorResult);
        } else {

            // The enabled regions are read once, when process is called, and the rewrite call uses
            // this same array, so region changes made after this line do not affect this request.
            final Region[] regionStates = regionService.get().getRegionState().getEnabledRegionsImmutable().toArray(new Region[0]);
            lg.d("CardProcessor: sending card to rwe: storeId: " + storeId + " ,inputId: " + inputId + " regions: " + Arrays.toString(regionStates));

            result = Single.b(new aly<Single<RewriteResponse>>() {
                @Override
                public Single<RewriteResponse> call() {
                    return rwe.get().rewrite(storeId, inputId, bcFormat, regionStates);
                }
            })
                    .a(new alz<RewriteResponse, Single<CardProcessorResult>>() {
                        @Override
                        public Single<CardProcessorResult> call(final RewriteResponse response) {
                            lg.w("CardProcessor: got result err: " + response.getErr());
                            // mapping the outputs
                            if (response.getErr() != null) {
                                // Any non-null error string counts as failure. The string is
                                // translated by parseRweError and the hint image is kept, while
                                // the result keeps the caller's storeId and format and uses
                                // inputId as both barcode content and barcode id.
                                final ValidationError err = parseRweError(response.getErr());
                                final String errHintImg = response.getErrHintImg();
                                CardProcessorResult cardProcessorResult = new CardProcessorResult(err, errHintImg, storeId, inputId,
                                        bcFormat, null, inputId, inputId, null, null, null);
                                return Single.a(cardProcessorResult);
                            } else {
                                // find relevant store id (ids from rwe might not be what we have locally)
                                final Long extractedStoreId = response.getStoreId();
                                final Long relevantStoreId;
                                // Example: the response names store 42 but StoreManager has no
                                // store 42, so the caller's storeId is kept. A null store id in
                                // the response falls back the same way.
                                if (extractedStoreId != null && storeManager.get().existsById(extractedStoreId)) {
                                    relevantStoreId = extractedStoreId;
                                } else {
                                    relevantStoreId = storeId;
                                }

                                // If the parsed format is null, the CardProcessorResult
                                // constructor stores it as NONE in rweOverrideBcFormat.
                                final BarcodeFormat bcFormatAfterRwe
                                        = BarcodeFormat.fromStoreListBarcodeString(response.getBarcodeFormat());
                                final String bcContentAfterRwe = response.getBarcodeContent();
                                final String bcIdAfterRwe = response.getBarcodeId();
                                final String custIdAfterRwe = response.getCustomerId();
                                final String fmtBcIdAfterRwe = response.getFormattedBarcodeId();
                                final String fmtCusIdAfterRwe = response.getFormattedCustomerId();
                                // The caller's bcFormat stays as the card format and the rewrite
                                // format is stored separately, so the check below can try each of
                                // them.
                                final CardProcessorResult res = new CardProcessorResult(
                                        null, null,
                                        relevantStoreId, inputId, bcFormat, bcFormatAfterRwe,
                                        bcContentAfterRwe, bcIdAfterRwe, custIdAfterRwe,
                                        fmtBcIdAfterRwe, fmtCusIdAfterRwe);

                                return Single.a(res);
                            }
                        }
                    }).b(new alz<CardProcessorResult, CardProcessorResult>() {
                        // This step receives the results from the mapping above, including results
                        // that carry a rewrite error. Formats are tried in a fixed order: rewrite
                        // format, then card format, then the store's format. The first one
                        // BarcodeManager accepts leaves the result unchanged; if none is accepted,
                        // any earlier error is replaced by BAD_FORMAT.
                        @Override
                        public CardProcessorResult call(CardProcessorResult res) {
                            // verify validity of barcode content
                            if (barcodeManager.get().isGeneratable(
                                    res.getBarcodeContent(), res.getRweOverrideBcFormat())) {
                                lg.d("CardProcessor: Barcode is generateable with rwe override bc format");
                            } else if (barcodeManager.get().isGeneratable(
                                    res.getBarcodeContent(), res.getCardBcFormat())) {
                                lg.d("CardProcessor: Barcode is generateable with card bc format");
                            } else {
                                // neither the rwe nor the card barcode-format works,
                                // so we try the barcode-format of the store
                                BarcodeFormat storeBcFormat = storeManager.get()
                                        .getById(res.getStoreId()).getBarcodeFormat();

                                // if the store's barcode-format is NONE or UNKNOWN we still try it with
                                // CODE_128
                                if (storeBcFormat == null ||
                                        storeBcFormat == BarcodeFormat.NONE ||
                                        storeBcFormat == BarcodeFormat.UNKNOWN) {
                                    // A null store format takes the same CODE_128 path as NONE and
                                    // UNKNOWN.
                                    storeBcFormat = BarcodeFormat.CODE_128;
                                }

                                if (barcodeManager.get().isGeneratable(
                                        res.getBarcodeContent(), storeBcFormat)) {
                                    lg.d("CardProcessor: Barcode is generateable with store bc format");
                                } else {
                                    lg.d("CardProcessor: Barcode is NOT generateable");
                                    // withErr returns a copy, so res must be reassigned for the
                                    // error to reach the returned value.
                                    res = res.withErr(ValidationError.BAD_FORMAT);
                                }
                            }

                            return res;
                        }
                    });
        }
        return result;
    }

    /**
     * Maps the rewrite engine's lower-case error codes to ValidationError, and any unlisted code
     * falls back to BAD_FORMAT. INPUT_ID_REQUIRED is never produced here. Callers must pass a
     * non-null string, because a switch on a null String throws NullPointerException; process only
     * calls it after a null check.
     */
    private ValidationError parseRweError(final String rweErrState) {
        final ValidationError v;
        switch (rweErrState) {
            case "bad_format":
                v = ValidationError.BAD_FORMAT;
                break;
            case "cvc_missing":
                v = ValidationError.CVC_MISSING;
                break;
            case "too_short":
                v = ValidationError.TOO_SHORT;
                break;
            case "too_long":
                v = ValidationError.TOO_LONG;
                break;
            case "typo":
                v = ValidationError.TYPO;
                break;
            default:
                v = ValidationError.BAD_FORMAT;
                break;

        }
        return v;
    }
}
