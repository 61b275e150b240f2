/*
 * Integer status codes for communication results: FAIL is 0 and SUCCESS is 1.
 */
package de.belnoza.communication;

public class CommunicationStatus {
    public static final int FAIL = 0;
    public static final int SUCCESS = 1;
}
