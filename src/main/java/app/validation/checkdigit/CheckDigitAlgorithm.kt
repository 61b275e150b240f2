package app.validation.checkdigit

/**
 * Interface for implementing various check digit algorithms
 */
interface CheckDigitAlgorithm {
    /**
     * Adds a check digit to the input string based on the implemented algorithm
     *
     * @param input The string to which the check digit will be added
     * @return The input string with the added check digit, or null if the algorithm fails
     */
    fun appendCheckDigit(input: String): String?

    /**
     * Validates and removes the check digit from the input string based on the implemented algorithm
     *
     * @param input The string containing the check digit
     * @return The input string without the check digit, or null if validation fails
     */
    fun removeCheckDigit(input: String): String?
}
