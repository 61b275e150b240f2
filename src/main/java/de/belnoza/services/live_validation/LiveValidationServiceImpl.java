/*
 * Formats a barcode id by inserting the separators of the first pattern that fully accepts it, and
 * gives out a provider's patterns for live input checks. getFormattedBarcodeId gets its pattern
 * from getMatchingPattern, which takes its candidates from getFormattingPatterns;
 * getInputValidationPatterns returns that same list. Patterns are rebuilt on every call and no
 * state is kept between calls.
 */
package de.belnoza.services.live_validation;

import android.text.TextUtils;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.util.pattern_formatter.FormattingPattern;
import de.belnoza.util.pattern_formatter.FormattingPatternBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LiveValidationServiceImpl implements LiveValidationService {


    LiveValidationServiceImpl() {
    }

    @Override
    public String getFormattedBarcodeId(WrappedProvider provider, String barcodeId) {
        // Null means the provider has no patterns or none returned status 2 for this id, so no
        // formatting is done.
        FormattingPattern pattern = getMatchingPattern(provider, barcodeId);
        if (pattern == null) {
            return null;
        }
        Map<Integer, String> formattings = pattern.getFormattings();

        // Goes through the insert positions in ascending order, copying the text since the
        // previous position and then the insert. Example: id 12345678 with formattings {4: " "}
        // gives "1234" + " ", then the tail "5678", so "1234 5678". Each position must lie within
        // the id length, or substring throws.
        int lastOffset = 0;
        String res = "";
        for (Integer pos : asSortedList(formattings.keySet())) {
            String format = formattings.get(pos);
            res += barcodeId.substring(lastOffset, pos) + format;
            lastOffset = pos;
        }
        res += barcodeId.substring(lastOffset, barcodeId.length());
        return res;
    }

    @Override
    public List<FormattingPattern> getInputValidationPatterns(WrappedProvider provider) {
        if (provider.isCustom()) {
            return null;
        }
        WrappedProvider.PredefinedProvider prov = (WrappedProvider.PredefinedProvider) provider;
        return getFormattingPatterns(prov);
    }

    private FormattingPattern getMatchingPattern(
            WrappedProvider inputProv,
            String barcodeId) {

        List<FormattingPattern> formattingPatterns = getFormattingPatterns(inputProv);
        if (formattingPatterns == null || formattingPatterns.size() == 0) {
            return null;
        }
        // Order decides ties: the first pattern in the list whose isValidInput returns 2 is used,
        // and later patterns are not checked.
        for (FormattingPattern formattingPattern : formattingPatterns) {
            int validInputStatus = formattingPattern.isValidInput(barcodeId);

            if (validInputStatus == 2) {
                return formattingPattern;
            }
        }
        return null;
    }

    /**
     * Sorts a copy by natural order, so the map's key set passed in stays unchanged.
     */
    public static <T extends Comparable<? super T>> List<T> asSortedList(Collection<T> c) {
        List<T> list = new ArrayList<T>(c);
        java.util.Collections.sort(list);
        return list;
    }


    private List<FormattingPattern> getFormattingPatterns(WrappedProvider provider) {
        if (!(provider instanceof WrappedProvider.PredefinedProvider)) {
            return null;
        }
        WrappedProvider.PredefinedProvider programProvider = (WrappedProvider.PredefinedProvider) provider;

        // provider with a fixed set of patterns
        if (programProvider.getLegacyId().equals("216")) {
            // Four fixed patterns, all with hasCsPbStyle, tried in the order they are added.
            List<FormattingPattern> list = new ArrayList<>();
            FormattingPattern pattern = FormattingPatternBuilder
                    .fromPatternString("222# #### #### ###")
                    .hasCsPbStyle();
            list.add(pattern);

            pattern = FormattingPatternBuilder
                    .fromPatternString("333# #### #### ###")
                    .hasCsPbStyle();
            list.add(pattern);

            pattern = FormattingPatternBuilder
                    .fromPatternString("992# #### #### ###")
                    .hasCsPbStyle();
            list.add(pattern);

            pattern = FormattingPatternBuilder
                    .fromPatternString("999# #### #### ###")
                    .hasCsPbStyle();
            list.add(pattern);
            return list;
        }


        // Any other predefined provider gets at most one pattern, built from its data's formatting
        // string; a null or empty string gives null.
        String formatting = programProvider.getData().getFormatting_pattern();
        if (!TextUtils.isEmpty(formatting)) {
            List<FormattingPattern> res = new ArrayList<>();
            res.add(FormattingPatternBuilder.fromPatternString(formatting));
            return res;
        }
        return null;
    }

}
