/*
 * Contract for presenters bound to a fragment between attach and detach.
 */
package de.belnoza.architecture

interface FragmentPresenter<in F> {

    fun attach(fragment: F)

    fun detach()

}
