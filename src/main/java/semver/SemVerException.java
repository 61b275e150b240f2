/*
 * Unchecked error for version parsing; it carries a kind code that selects both the constructor's
 * message and the toString format.
 */
package semver;

public class SemVerException extends RuntimeException {

    public final int kind;

    public SemVerException(int kind) {
        // Only kind 1 gets a fixed message; any other kind leaves the message null.
        super(kind == 1 ? "Failed to bind to the service." : null);
        this.kind = kind;
    }

    /**
     * Wraps the character error raised for an empty identifier and keeps it as the cause.
     */
    public SemVerException(UnexpectedCharException cause) {
        super("Identifiers MUST NOT be empty");

        kind = 0;
        initCause(cause);
    }

    public SemVerException() {
        super("Numeric identifier MUST NOT contain leading zeroes");
        kind = 0;
    }

    @Override
    public String toString() {
        switch (kind) {
            // Kind 0 prints the message and the cause without the class name, such as "Identifiers
            // MUST NOT be empty (...)"; with no message it prints only the cause, and with neither
            // it prints an empty string.
            case 0: {
                Throwable cause = getCause();
                String message = getMessage();
                String result = "";

                if (message != null) {
                    StringBuilder builder = new StringBuilder(message);
                    if (cause != null) {
                        builder.append(" (").append(cause.toString()).append(")");
                    }

                    result = builder.toString();
                } else if (cause != null) {
                    result = cause.toString();
                }

                return result;
            }
            default: {
                // Other kinds use the standard class-name form.
                return super.toString();
            }
        }
    }
}
