/*
 * Analytics event wrapping a store, which is handed to the reporter's no-barcode-clicked callback
 * when reported.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Reporter;

public class ScannerNoBarcodeClickedEvent implements AnalyticsEvent {

    private Store store;

    public ScannerNoBarcodeClickedEvent(Store store) {
        this.store = store;
    }

    @Override
    public void report(Reporter r) {
        r.reportScannerNoBarcodeClicked(store);
    }

}
