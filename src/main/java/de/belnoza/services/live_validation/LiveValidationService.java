package de.belnoza.services.live_validation;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.util.pattern_formatter.FormattingPattern;

import java.util.List;

/**
 * Formats and validates barcode ids with provider-specific patterns. Both methods return null, not
 * an empty result, when no pattern applies, so callers must check for null.
 */
public interface LiveValidationService {

    /**
     * Returns a formatted barcodeId for a given barcodeId if a matching pattern exists
     *
     * @param provider  the provider for the barcodeId
     * @param barcodeId the barcodeId to format
     * @return the formatted barcodeId or null if no matching pattern exists
     */
    String getFormattedBarcodeId(WrappedProvider provider, String barcodeId);

    /**
     * Returns all {@link FormattingPattern}s that needs to be validated against the user
     * input for a given provider
     *
     * @param provider the provider for the barcodeId
     * @return list of formatting patterns or null if there are none
     */
    List<FormattingPattern> getInputValidationPatterns(WrappedProvider provider);

}
