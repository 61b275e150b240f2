/*
 * Turns a list index into that entry's key by applying the key function to licenses[index]. For
 * example, index 0 named lib gives license_settings_item_lib.
 */
package licenses

import kotlin.jvm.internal.Lambda
import app.config2.LicenseList.LicenseItem

internal class LicenseKeyLambda(
    licenses: y60.b_2<LicenseItem>,
    keyFunction: LicenseKeyFunction,
) : Lambda<Any?>(1),
    Function1<Int, Any?> {
    val keyFunction: (LicenseItem) -> Any? = keyFunction
    val licenses: List<LicenseItem> = licenses

    override fun invoke(index: Int): Any? = keyFunction(licenses[index])
}
