/*
 * Evaluates JavaScript source and returns its result, which may be null.
 */
package de.belnoza.services.js_exec

import unnamed.bbc

interface JavascriptExecution {
    fun execute(code: String): bbc<Any?>
}
