/*
 * Joins each usage profile it gets to the fixed pass, producing one PassPlus.
 */
package app.pass

import app.sync6.SyncedData
import app.usage.UsageProfile
import io.reactivex.functions.Function

class UsageProfileMapper(private val pass: SyncedData<Pass>) : Function<UsageProfile, PassPlus> {
    override fun apply(profile: UsageProfile): PassPlus = PassPlus(pass, profile)
}
