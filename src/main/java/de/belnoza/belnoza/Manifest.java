/*
 * Holds one custom permission name as a constant for code to reference.
 */
package de.belnoza.belnoza;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "de.belnoza.belnoza.permission.C2D_MESSAGE";
  }

}
