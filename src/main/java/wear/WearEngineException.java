/*
 * Runtime exception that carries a numeric error code and takes its message from the
 * WearEngineErrors table, or "Generic error" for a code not in the table.
 */
package wear;

import androidx.compose.ui.platform.y2_2;

import errors.WearEngineErrors;

import java.util.HashMap;

public final class WearEngineException extends RuntimeException {

    public final int code;

    public WearEngineException(int code) {
        super(WearEngineErrors.messages.containsKey(code) ? (String) WearEngineErrors.messages.get(code) : "Generic error");
        this.code = code;
    }

    // The exception message is expected to carry a numeric error code; unknown or unparsable codes fall back to 1.
    public static WearEngineException fromIllegalState(IllegalStateException illegalState) {
        int code = 1;
        String message = illegalState.getMessage();
        int parsedCode;
        try {
            // A null or non-numeric message also throws NumberFormatException, so "abc" gives 1.
            parsedCode = Integer.parseInt(message);
        } catch (NumberFormatException e) {
            y2_2.c("TalveTorErrorCode", "NumberFormatException");
            parsedCode = code;
        }

        // A number that parses but is not in the table also stays 1; code 1 itself gets "Generic
        // error" if the table lacks it.
        if (WearEngineErrors.messages.containsKey(parsedCode)) {
            code = parsedCode;
        }

        return new WearEngineException(code);
    }
}
