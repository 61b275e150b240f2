package de.belnoza.exception;

/**
 * 
 * Thrown if one very expected Resource from the strings.xml is not present.
 * 
 */
public class StringNotFoundInXmlException extends Exception {

	private static final long serialVersionUID = -2595797723193893567L;

	/**
	 * 
	 * @param expectedResourceName
	 *            the name of the resource that should exist in the xml file.
	 * @param currentLanguageString
	 *            the resource string of the used language.
	 */
	public StringNotFoundInXmlException(String expectedResourceName,
			String currentLanguageString) {
		// Both arguments are concatenated as given, so a null name or language string appears in
		// the message as the word null.
		super("Searching for " + expectedResourceName + " in the file: "
				+ currentLanguageString
				+ "did not return a result, however it should. \n"
				+ "Check the workflow. Is the element present in the xml?");
	}

}
