/*
 * Holds shared constants for the scanner: six distinct integer message codes, one preference key
 * name, and fixed boolean flags for beep, vibration, focus, orientation and camera options.
 */
package com.google.zxing.client.android;

public class BelnozaSettings {

  public static final int HANDLER_QUIT = 471101;
  public static final int DECODE_SUCCEEDED = 471102;
  public static final int DECODE_FAILED = 471103;
  public static final int DECODE = 471104;
  public static final int RETURN_SCAN_RESULT = 471105;
  public static final int QUIT = 471106;

  /* Settings for Belnoza */
  public static final String PREF_KEY_LIGHT = "ZXING_LIGHT_MODE";

  /**
   * These flags are compile-time constants, so changing one means rebuilding the app rather than
   * changing a stored setting.
   */
  public static final boolean KEY_PLAY_BEEP = true;
  public static final boolean KEY_VIBRATE = true;
  public static final boolean KEY_AUTO_FOCUS = true;
  public static final boolean KEY_INVERT_SCAN = false;

  public static final boolean KEY_LANDSCAPE = true;
  public static final boolean KEY_DISABLE_CONTINUOUS_FOCUS = true;
  public static final boolean KEY_DISABLE_BARCODE_SCENE_MODE = true;
  public static final boolean KEY_DISABLE_METERING = false;
  public static final boolean KEY_DISABLE_EXPOSURE = false;

}
