/*
 * Runs barcode rewrites through a JavaScript environment. The constructor loads a script from
 * RewriteEngineManager into JavascriptExecution once. Each rewrite() call then builds an
 * expression calling the JS function rewrite with store id, barcode, format and regions, runs it
 * in the same environment, and maps the returned JSONObject into a RewriteResponse. Request
 * failures go to a reporting handler together with a response that passes the source barcode
 * through unchanged.
 */
package de.belnoza.services.rewrites;

import android.content.Context;

import de.belnoza.common.barcode.BarcodeFormat;
import de.belnoza.common.util.Logger;
import de.belnoza.enums.Region;
import de.belnoza.services.js_exec.JavascriptExecution;
import de.belnoza.util.rx.ReportToCrashlytics;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;

import unnamed.ExceptionReporter;
import unnamed.MappingFunction;

public class RewriteEngineJs implements RewriteEngine {

    /**
     * JSON keys read from the object the script returns; they must match the property names the
     * script produces.
     */
    private static final String FIELD_ERR = "err";
    private static final String FIELD_ERR_HINT_IMG = "errHintImg";
    private static final String FIELD_BARCODE_CONTENT = "barcodeContent";
    private static final String FIELD_BARCODE_ID = "barcodeId";
    private static final String FIELD_CUSTOMER_ID = "customerId";
    private static final String FIELD_FORMATTED_BARCODE_ID = "formattedBarcodeId";
    private static final String FIELD_FORMATTED_CUSTOMER_ID = "formattedCustomerId";
    private static final String FIELD_BARCODE_FORMAT = "barcodeFormat";
    private static final String FIELD_STORE_ID = "storeId";

    private final JavascriptExecution execEnv;
    private final RewriteEngineManager rewriteEngineManager;
    private final Logger lg;

    RewriteEngineJs(Context ctx, JavascriptExecution execEnv, RewriteEngineManager rewriteEngineManager, Logger lg) {
        this.execEnv = execEnv;
        this.rewriteEngineManager = rewriteEngineManager;
        this.lg = lg;
        initRwe();
    }

    private void initRwe() {
        // The manager supplies the script as bytes, which are decoded here as UTF-8 before
        // execution.
        String rweStr = new String(rewriteEngineManager.getRewriteEngine(), Charset.forName("utf-8"));

        lg.d("loading rwe");

        // Errors from loading are given to the reporting handler with null as the fallback value.
        execEnv.execute(rweStr)
                .c(ReportToCrashlytics.as("error during rwe initialization").andFallbackTo(null))
                .b()
                .a();
    }

    @Override
    public Single<RewriteResponse> rewrite(Long storeId, String sourceBarcodeValue, BarcodeFormat sourceBarcodeFormat, Region[] enabledRegions) {
        String enabledRegionsString = formatEnabledRegions(enabledRegions);

        String barcodeFormatString;
        // NONE and UNKNOWN are sent as the bare JS literal null; any other format is sent as its
        // string form in single quotes.
        if (sourceBarcodeFormat == BarcodeFormat.NONE || sourceBarcodeFormat == BarcodeFormat.UNKNOWN) {
            barcodeFormatString = "null";
        } else {
            barcodeFormatString = String.format("'%s'", sourceBarcodeFormat);
        }

        // Example: storeId 42, format F and two regions yield JSON.stringify(rewrite('42',
        // <escaped barcode>, 'F', [<r1>,<r2>])). Only the barcode is escaped; storeId is inserted
        // quoted as is, and a null storeId becomes the text 'null'.
        String reqStr = String.format("JSON.stringify(rewrite('%s', %s, %s, %s));",
                storeId,
                execEnv.convertToEscapedJsString(sourceBarcodeValue),
                barcodeFormatString,
                enabledRegionsString);

        lg.d("reqStr is: " + reqStr);

        lg.d("executing rwe req: " + reqStr + " on thread " + Thread.currentThread());
        return execEnv.execute(reqStr)
                .b(new MappingFunction<Object, RewriteResponse>() {
                    @Override
                    public RewriteResponse call(Object rawRes) {
                        // Anything other than a JSONObject, including null, is turned into an
                        // exception instead of a response.
                        if (!(rawRes instanceof JSONObject)) {
                            throw new RuntimeException("rwe returned non JSONObject: " + (rawRes == null ? "null" : rawRes.toString()));
                        }

                        JSONObject jsonRes = (JSONObject) rawRes;

                        try {
                            // A null or missing err, or the err value no_such_store, takes the
                            // success branch; every other err value becomes an error response.
                            if (jsonRes.isNull(FIELD_ERR) || jsonRes.getString(FIELD_ERR).equals("no_such_store")) {

                                // isNull is also true for absent keys, so each missing field
                                // simply ends up null in the response.
                                String barcodeContent = !jsonRes.isNull(FIELD_BARCODE_CONTENT) ? jsonRes.getString(FIELD_BARCODE_CONTENT) : null;
                                String barcodeId = !jsonRes.isNull(FIELD_BARCODE_ID) ? jsonRes.getString(FIELD_BARCODE_ID) : null;
                                String customerId = !jsonRes.isNull(FIELD_CUSTOMER_ID) ? jsonRes.getString(FIELD_CUSTOMER_ID) : null;
                                String formattedBarcodeId = jsonRes.has(FIELD_FORMATTED_BARCODE_ID) && !jsonRes.isNull(FIELD_FORMATTED_BARCODE_ID) ? jsonRes.getString(FIELD_FORMATTED_BARCODE_ID) : null;
                                String formattedCustomerId = jsonRes.has(FIELD_FORMATTED_CUSTOMER_ID) && !jsonRes.isNull(FIELD_FORMATTED_CUSTOMER_ID) ? jsonRes.getString(FIELD_FORMATTED_CUSTOMER_ID) : null;
                                String barcodeFormat = jsonRes.has(FIELD_BARCODE_FORMAT) && !jsonRes.isNull(FIELD_BARCODE_FORMAT) ? jsonRes.getString(FIELD_BARCODE_FORMAT) : null;

                                Long storeId = null;
                                // A storeId that cannot be read as a long is reported and left
                                // null; the response is still returned as a success.
                                if (jsonRes.has(FIELD_STORE_ID) && !jsonRes.isNull(FIELD_STORE_ID)) {
                                    try {
                                        storeId = jsonRes.getLong(FIELD_STORE_ID);
                                    } catch (JSONException e) {
                                        ExceptionReporter.report(e);
                                    }
                                }

                                return RewriteResponse.okResponse(
                                        barcodeContent,
                                        barcodeId,
                                        customerId,
                                        formattedBarcodeId,
                                        formattedCustomerId,
                                        barcodeFormat,
                                        storeId
                                );

                            } else {
                                // err is present and non-null in this branch; the hint image key
                                // may be absent or null, giving a null hint.
                                String err = jsonRes.getString(FIELD_ERR);
                                String hintImg = jsonRes.isNull(FIELD_ERR_HINT_IMG) ? null : jsonRes.getString(FIELD_ERR_HINT_IMG);

                                lg.d("rwe err: " + err + " hintImg: " + hintImg);
                                return RewriteResponse.errResponse(err, hintImg);
                            }
                        } catch (JSONException e) {
                            // Wrapped so the checked JSONException can leave call(), which
                            // declares no checked exceptions.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .a(3L, TimeUnit.SECONDS)
                .c(
                        ReportToCrashlytics.as("error during rwe request")
                                .andFallbackTo(RewriteResponse.okResponse(sourceBarcodeValue, sourceBarcodeValue, null, null, null, null, null))
                );
    }

    /**
     * Builds a JS array literal of the escaped region ISO strings, separated by commas.
     */
    private String formatEnabledRegions(Region[] enabledRegions) {
        // Example: regions A and B give "[" + esc(A) + "," + esc(B) + "]". An empty array gives
        // [], and a null array throws a NullPointerException on length.
        String enabledRegionsString = "[";

        for (int i = 0; i < enabledRegions.length; i++) {
            if (i != 0) {
                enabledRegionsString += ",";
            }

            enabledRegionsString += execEnv.convertToEscapedJsString(enabledRegions[i].toISOString());
        }

        enabledRegionsString += "]";
        return enabledRegionsString;
    }
}
