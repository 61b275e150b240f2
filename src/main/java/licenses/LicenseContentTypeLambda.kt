/*
 * Maps a list index to a content type. It looks up the license at that index and applies the
 * wrapped function to it. With NullContentTypeFunction every index yields null.
 */
package licenses

import kotlin.jvm.internal.Lambda
import app.config2.LicenseList.LicenseItem

internal class LicenseContentTypeLambda(
    licenses: y60.b_2<LicenseItem>,
    contentTypeFunction: NullContentTypeFunction,
) : Lambda<Any?>(1),
    Function1<Int, Any?> {
    val contentTypeFunction: (LicenseItem) -> Any? = contentTypeFunction
    val licenses: List<LicenseItem> = licenses

    /**
     * index must be within the bounds of licenses.
     */
    override fun invoke(index: Int): Any? = contentTypeFunction(licenses[index])
}
