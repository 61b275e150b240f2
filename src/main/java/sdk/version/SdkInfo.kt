/*
 * Exposes apiLevel, which is read again from e2_2.a() each time it is accessed.
 */
package sdk.version

import a4.e2_2

object SdkInfo {
    val apiLevel: Int
        get() = e2_2.a()
}
