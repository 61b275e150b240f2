/*
 * Maps the wire strings "app_start" and "card_open" to constants and back, with NONE as the
 * fallback for null or unrecognised text.
 */
package de.belnoza.common.data;

import android.support.annotation.NonNull;

public enum WearEvent {

  App_START("app_start"), CARD_OPEN("card_open"), NONE("");

  private final String name;

  WearEvent(String name) {
    this.name = name;
  }

  /**
   * Matching is exact and case-sensitive, so "App_Start" falls through to NONE.
   */
  @NonNull
  public static WearEvent parse(String name) {
    if (name == null) {
      return NONE;
    }
    if (App_START.name.equals(name)) {
      return App_START;
    }
    if (CARD_OPEN.name.equals(name)) {
      return CARD_OPEN;
    }
    return NONE;
  }

  @Override
  public String toString() {
    return name;
  }
}
