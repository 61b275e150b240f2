/*
 * Content-type function that returns null for every license, so each list entry gets null as its
 * content type. One shared instance is kept in the companion.
 */
package licenses

import kotlin.jvm.internal.Lambda
import app.config2.LicenseList.LicenseItem

internal class NullContentTypeFunction(arity: Int) : Lambda<Any?>(arity),
    Function1<LicenseItem, Any?> {
    override fun invoke(licenseItem: LicenseItem): Any? = null

    companion object {
        val instance = NullContentTypeFunction(1)
    }
}
