/*
 * Re-validates and decorates the text of an editable field after each change, using a list of
 * FormattingPattern objects. afterTextChanged strips the spans it added before, picks the first
 * pattern that gives a non-zero result, attaches SpacerSpan markers from the chosen pattern's
 * formattings, and reports the outcome to every registered PatternTextWatcherCallback. The chosen
 * pattern is remembered between calls and forgotten when the text is three characters or shorter,
 * or when setPatterns replaces the list.
 */
package de.belnoza.util.pattern_formatter;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;

import de.belnoza.ui.parts.SpacerSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DiagnosticLog;

public class PatternApplyingTextWatcher implements TextWatcher {

    private FormattingPattern[] patterns;
    /**
     * Every span this watcher has set, so later passes can remove them before formatting again.
     */
    private List<Object> addedSpans = new ArrayList<>();

    private List<PatternTextWatcherCallback> listeners = new ArrayList<>();
    /**
     * Pattern whose formatting gets applied; it survives calls that match nothing, so formatting
     * can stay on while the text is longer than three characters.
     */
    private FormattingPattern lastAppliedPattern;

    public PatternApplyingTextWatcher() {
        lastAppliedPattern = null;
        // No patterns: afterTextChanged does nothing until setPatterns supplies some.
        patterns = new FormattingPattern[]{

        };
    }

    public PatternApplyingTextWatcher(List<FormattingPattern> patterns) {
        lastAppliedPattern = null;
        this.patterns = patterns.toArray(new FormattingPattern[patterns.size()]);
    }

    public void addListener(PatternTextWatcherCallback listener) {
        listeners.add(listener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (patterns == null ||
                patterns.length == 0) {
            return;
        }

        // Short text clears the remembered pattern, so deleting back to three characters drops the
        // old formatting.
        if (editable.length() <= 3) {
            lastAppliedPattern = null;
        }

        for (Object span : addedSpans) {
            editable.removeSpan(span);
        }

        int isValidNum = 0;
        // Stops at the first pattern whose result is partial or complete; if every pattern fails,
        // isValidNum stays MATCHES_NOT for the callbacks.
        for (int i = 0; (i < patterns.length && isValidNum == 0); i++) {
            FormattingPattern currentPattern = patterns[i];
            isValidNum = currentPattern.isValidInput(editable.toString());
            if (isValidNum != 0) {
                lastAppliedPattern = currentPattern;
            }
            DiagnosticLog.debug("pattern " + i + ": " + patterns[i].getPattern().toString() + " " + isValidNum);
        }

        if (lastAppliedPattern != null) {
            applyFormat(editable, lastAppliedPattern);
        }

        // Only one callback kind fires per change, chosen by the last result computed above.
        if (isValidNum == FormattingPattern.MATCHES_NOT) {
            for (PatternTextWatcherCallback cb : listeners) {
                cb.onValidationErr();
            }
        }

        if (isValidNum == FormattingPattern.MATCHES_COMPLETE) {
            for (PatternTextWatcherCallback cb : listeners) {
                cb.onValidationSucc();
            }
        }

        if (isValidNum == FormattingPattern.MATCHES_PARTIAL) {
            for (PatternTextWatcherCallback cb : listeners) {
                cb.onValidationPartial();
            }
        }
    }

    private void applyFormat(Editable editable, FormattingPattern pattern) {
        Map<Integer, String> formattings = pattern.getFormattings();
        for (Integer index : formattings.keySet()) {
            // Skips position 0 and positions past the end of the text; a formatting at position 4
            // is attached to the fourth character, index 3.
            if (index < 1 || index > editable.toString().length()) {
                continue;
            }

            SpacerSpan spacerSpan = new SpacerSpan(formattings.get(index));
            addedSpans.add(spacerSpan);
            editable.setSpan(spacerSpan, index - 1, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setPatterns(List<FormattingPattern> patterns) {
        this.lastAppliedPattern = null;
        // Null or empty input leaves an empty array, which turns off both formatting and
        // callbacks.
        if (patterns == null || patterns.size() == 0) {
            this.patterns = new FormattingPattern[0];
        } else {
            this.patterns = patterns.toArray(new FormattingPattern[patterns.size()]);
        }
    }

    public interface PatternTextWatcherCallback {
        void onValidationErr();

        void onValidationSucc();

        void onValidationPartial();
    }
}
