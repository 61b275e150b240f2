/*
 * Wraps CopyIdButtonLambda once in e1.a_2 under a fixed key.
 */
package app.account.ui

object CopyIdButtonContent {

    @JvmField
    val copyIdButtonContent = e1.a_2(-1713667001, CopyIdButtonLambda, false)
}
