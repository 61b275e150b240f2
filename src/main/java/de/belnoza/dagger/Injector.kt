/*
 * Declares a single inject operation that receives a BaseComponent instance.
 */
package de.belnoza.dagger

interface Injector {
    fun inject(apex: BaseComponent)
}
