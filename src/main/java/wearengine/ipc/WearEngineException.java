/*
 * Unchecked exception carrying a numeric error code, with a message looked up from ErrorMessages.
 * fromIllegalState turns an IllegalStateException whose message holds a number into this type, and
 * maps unparseable or unknown codes to 1.
 */
package wearengine.ipc;

import errorcodes.ErrorMessages;

public final class WearEngineException extends RuntimeException {

	public final int errorCode;

	public WearEngineException(int errorCode) {
		// An unknown code still builds the exception, but with "Generic error" as its message
		// while keeping the original code.
		super(ErrorMessages.messages.containsKey(errorCode) ? (String) ErrorMessages.messages.get(errorCode) : "Generic error");
		this.errorCode = errorCode;
	}

	public static WearEngineException fromIllegalState(IllegalStateException exception) {
		String message = exception.getMessage();
		
		int errorCode;
		try {
			// A message of "12" gives code 12. A message of "abc", or a null message, makes
			// parseInt throw NumberFormatException and gives code 1.
			errorCode = Integer.parseInt(message);
		} catch (NumberFormatException e) {
        	WearEngineUtils.logError("TalveTorErrorCode", "NumberFormatException");
        	errorCode = 1;
		}
		
		// A number that parses but has no entry, such as 99999 if it is not a key, is also reduced
		// to 1.
		if (!ErrorMessages.messages.containsKey(errorCode)) {
			errorCode = 1;
		}

		return new WearEngineException(errorCode);
	}
}
