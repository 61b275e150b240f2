/*
 * Subclass that passes its AppComponent.Impl to BarcodeGenerator's barcode constructor and adds no
 * behaviour of its own.
 */
package barcode.generator

import onboarding2.AppComponent

class BarcodeGeneratorModuleA<T>(
    component: AppComponent.Impl,
) : BarcodeGenerator(component)
