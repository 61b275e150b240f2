package com.lormebex.scanner;

public final class Intents {

  /**
   * Holds constants only and is never instantiated.
   */
  private Intents() {
  }

  /**
   * The action and extra keys are the contract with callers, so the strings must not change.
   */
  public static final class Scan {

    /**
     * Action of the intent that opens the scanner in scanning mode.
     */
    public static final String ACTION = "com.lormebex.mobiscan39.SCAN";

    /**
     * Extra key that may be used to limit scanning to certain formats.
     * <p/>
     * Optional.
     */
    public static final String MODE = "SCAN_MODE";

    /**
     * Holds constants only and is never instantiated.
     */
    private Scan() {
    }

    /**
     * Key for the result of a barcode scan. Contains the contents of the barcode.
     */
    public static final String RESULT = "SCAN_RESULT";

    /**
     * Key for the result of a barcode scan. Contains a String representation
     * of the type of barcode that was found.
     */
    public static final String RESULT_FORMAT = "SCAN_RESULT_FORMAT";

  }
}
