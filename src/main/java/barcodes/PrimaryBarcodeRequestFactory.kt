/*
 * Adds nothing to BarcodeRequestFactory; all its behaviour is inherited unchanged.
 */
package barcodes

import app.injection2.AppComponent

class PrimaryBarcodeRequestFactory<T>(cardProvider: AppComponent.CardProviderImpl) : BarcodeRequestFactory<T>(cardProvider)
