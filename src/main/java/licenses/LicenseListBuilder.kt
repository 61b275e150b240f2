/*
 * Fills a lazy list scope with one entry per license. It builds key, content-type and item lambdas
 * over the same licenses and passes them with the count to listScope.b.
 */
package licenses

import kotlin.jvm.internal.Lambda
import app.config2.LicenseList.LicenseItem

/**
 * Lambda to create the lazy list with the list of licenses.
 */
internal class LicenseListBuilder(
    val licenses: y60.b_2<LicenseItem>,
) : Lambda<Unit>(1),
    Function1<i0.j0_2, Unit> {
    override fun invoke(listScope: i0.j0_2) {
        val size = licenses.size
        val keyFunction: LicenseKeyFunction? = LicenseKeyFunction.instance
        // keyFunction comes from the companion instance, so a LicenseKeyLambda is built here.
        val keyLambda = if (keyFunction != null) LicenseKeyLambda(licenses, keyFunction) else null
        val contentTypeLambda = LicenseContentTypeLambda(licenses, NullContentTypeFunction.instance)
        val itemLambda = LicenseItemLambda(licenses)
        // All three lambdas index into licenses, so size must match that list's length.
        listScope.b(
            size,
            keyLambda,
            contentTypeLambda,
            e1.a_2(-632812321, itemLambda, true),
        )
    }
}
