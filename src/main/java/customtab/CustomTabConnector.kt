/*
 * Contract for obtaining a custom tabs client or warming up a browser.
 */
package customtab

import androidx.browser.customtabs.CustomTabsClient

interface CustomTabConnector {

	suspend fun connect(): CustomTabsClient?

	suspend fun warmUp()
}
