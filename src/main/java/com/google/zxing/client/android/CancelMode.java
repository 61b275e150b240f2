/*
 * Lists the three cancellation outcomes a scan can report.
 */
package com.google.zxing.client.android;

public enum CancelMode {
	DID_NOT_SCAN, NO_BARCODE, DEFAULT
}
